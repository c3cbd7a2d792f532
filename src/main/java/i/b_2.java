package i;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands tasks to the main thread: d0() is the shared instance, e0(task) posts the task.
 */
public final class b_2 {
    private static final b_2 instance = new b_2();

    public static b_2 d0() {
        return instance;
    }

    public void e0(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
