package app.filebrowser;

import android.view.View;
import android.widget.CheckBox;

/**
 * The SD-card check box of the recovery list: its state tells recoverFiles whether to scan the
 * SD card too.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int mode;
    public final AdListFragment fragment;

    public FragmentClickListener(int mode, AdListFragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only the check box state is kept; mode and fragment are not read here, and a view that
        // is not a CheckBox makes the cast throw.
        BrowserApp.getInstance().hasSdCard = ((CheckBox) view).isChecked();
    }
}
