package app.filebrowser;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dialog button of the recovery list: hands the dialog's title to handleItemAction, with
 * actionSuffix added for a decision dialog's positive button (code 1) and a choice dialog's
 * negative button (code 4).
 */
public final class FragmentDialogListener implements DialogInterface.OnClickListener {
    public final AdListFragment fragment;
    public final String title;
    public final View view;
    public final int code;

    public FragmentDialogListener(AdListFragment fragment, String title, View view, int code) {
        this.fragment = fragment;
        this.title = title;
        this.view = view;
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Codes 1 and 4 get actionSuffix appended to the title; every other code passes the title
        // unchanged. Which button was pressed is never read.
        if (code == 1 || code == 4) {
            fragment.handleItemAction(view, title + AppStrings.getInstance().actionSuffix);
        } else {
            fragment.handleItemAction(view, title);
        }
    }
}
