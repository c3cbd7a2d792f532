package androidx.lifecycle;

/**
 * A value posted from any thread. d holds the pending value, or the marker h when none is
 * pending, and is guarded by a; running g on the main thread makes the pending value current.
 */
public class g_2 {
    public static final Object h = new Object();
    public final Object a = new Object();
    /**
     * volatile lets a poster's write be seen by a reader that has not taken the lock.
     */
    public volatile Object d = h;
    public Object value;
    public final Runnable g = new Runnable() {
        @Override
        public void run() {
            synchronized (a) {
                // The swap happens under the lock, so a value posted meanwhile is neither lost nor
                // applied twice.
                value = d;
                d = h;
            }
        }
    };
}
