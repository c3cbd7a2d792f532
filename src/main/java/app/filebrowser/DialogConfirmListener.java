/*
 * On a click, asks BrowserApp to open another app, passing a package name and a store address
 * taken from Strings, then dismisses the dialog.
 */
package app.filebrowser;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class DialogConfirmListener implements View.OnClickListener {
    public final BrowserApp owner;
    public final Context context;
    public final Dialog dialog;

    public DialogConfirmListener(BrowserApp owner, Context context, Dialog dialog) {
        this.owner = owner;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String pkg = Strings.get().packageName;
        String url = Strings.get().storeUrl;
        this.owner.openOtherApp(this.context, pkg, url);
        this.dialog.dismiss();
    }
}
