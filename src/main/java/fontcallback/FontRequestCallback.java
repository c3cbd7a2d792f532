package fontcallback;

import androidx.core.content.res.ResourcesCompat.FontCallback;

/**
 * Listens for a requested typeface and hands it to its receiver (none when null).
 */
public class FontRequestCallback {
    /**
     * Null means nobody is told; d_2 checks before calling it.
     */
    public FontCallback receiver;
}
