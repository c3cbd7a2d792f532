package h0;

import androidx.core.content.res.ResourcesCompat.FontCallback;

import fontcallback.FontRequestCallback;

/**
 * Runnable with an int value, picked by kind. Kind 2: the typeface request of the target listener
 * failed with reason value, and its receiver, if any, is told.
 */
public final class d_2 implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public d_2(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Other kinds do nothing. Kind 2 needs target to be a FontRequestCallback, or the cast
        // throws.
        if (kind == 2) {
            FontCallback receiver = ((FontRequestCallback) target).receiver;
            // With no receiver the failure is dropped.
            if (receiver != null) {
                receiver.onFontRetrievalFailed(value);
            }
        }
    }
}
