package fonts;

import android.graphics.Typeface;

/**
 * Receives the outcome of a typeface request.
 */
public interface TypefaceReceiver {
    void onTypefaceLoaded(Typeface typeface);

    void onTypefaceFailed(int reason);
}
