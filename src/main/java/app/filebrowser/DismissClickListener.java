/*
 * Dismisses the AlertDialog given at construction whenever the button it is attached to is
 * clicked, ignoring the interface and button index that onClick receives.
 */
package app.filebrowser;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Click listener that dismisses the given alert dialog.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final AlertDialog dialog;

    public DismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
