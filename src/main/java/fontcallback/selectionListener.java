package fontcallback;

import fonts.TypefaceReceiver;

/**
 * Listens for a requested typeface and hands it to its receiver (none when null).
 */
public class selectionListener {
    public TypefaceReceiver receiver;
}
