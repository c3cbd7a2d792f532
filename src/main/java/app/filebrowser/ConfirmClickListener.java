package app.filebrowser;

import android.content.DialogInterface;

/**
 * The clicked button id is never checked, so every button this listener is attached to runs the
 * action.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final BrowserApp owner;
    public final String text;

    public ConfirmClickListener(BrowserApp owner, String s, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.text = s;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        String str2;
        switch (this.variant) {
            case 0:
                owner.handleMenuAction(text);
                return;
            case 1:
                owner.handleMenuAction(text);
                return;
            // Variants 0 and 1 pass the text unchanged. Any other variant appends the suffix
            // first.
            default:
                String str = text;
                // Appends the configured suffix to the name.
                str2 = str + Strings.getInstance().suffix;
                this.owner.handleMenuAction(str2);
                return;
        }
    }
}
