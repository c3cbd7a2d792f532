package workbase;

import android.util.Log;

/**
 * The shared logger of the background work code.
 */
public final class WorkLogger {
    /**
     * Created at class load, so get() never returns null.
     */
    private static final WorkLogger instance = new WorkLogger();

    public static WorkLogger get() {
        return instance;
    }

    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}
