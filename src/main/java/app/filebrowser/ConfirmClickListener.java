/*
 * Dialog click listener that forwards its stored text to the owner's handleMenuAction. Variants 0
 * and 1 pass the text unchanged, and any other variant first appends the suffix held by
 * Strings.getInstance().
 */
package app.filebrowser;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the onClick branch and is fixed at construction.
     */
    public final int variant;
    public final BrowserApp owner;
    public final String text;

    public ConfirmClickListener(BrowserApp owner, String text, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        switch (this.variant) {
            case 0:
                owner.handleMenuAction(text);
                return;
            case 1:
                owner.handleMenuAction(text);
                return;
            default:
                // Appends the configured suffix to the name.
                this.owner.handleMenuAction(text + Strings.getInstance().suffix);
                return;
        }
    }
}
