package app.filebrowser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application context and a main-thread handler, so a background thread can post a
 * message for the user (see BrowserApp.showToast).
 */
public final class UiNotifier {
    public final Context context;
    public final Handler handler;

    public UiNotifier(Context context) {
        this.context = context;
        // Bound to the main looper whatever thread builds this, so posted work always runs on the
        // UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }
}
