package app.filebrowser;

import android.content.DialogInterface;

/**
 * Dialog button that only closes its dialog; the mode tells the dialogs apart.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Not read by onClick; every instance behaves the same.
     */
    public final int mode;

    public DialogClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every button closes the dialog the same way, whatever which was pressed.
        dialog.dismiss();
    }
}
