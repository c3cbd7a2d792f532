package test.photo.recovery;

import app.filebrowser.BrowserApp;
import app.filebrowser.MediaWatcher;
import app.filebrowser.StringRes;
import app.filebrowser.WatcherStartTask;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

/**
 * Foreground service that starts a watcher thread on each start command and is not bindable.
 */
public class Bin_Service extends Service {

    /**
     * Returns null if building the notification throws. The title, text and label are read, but
     * label is not passed on. The context builds it while no activity is open.
     */
    public static Notification createNotification(Context context) {
        try {
            BrowserApp.getInstance().getClass();
            BrowserApp.getInstance().getClass();
            BrowserApp.getInstance().getClass();
            BrowserApp instance = BrowserApp.getInstance();
            String title = StringRes.get().notificationTitle;
            String text = StringRes.get().notificationText;
            String label = StringRes.get().notificationLabel;
            return instance.showNotification(context, title, text);
        } catch (Exception e) {
            BrowserApp.getInstance().getClass();
            BrowserApp instance = BrowserApp.getInstance();
            String str = StringRes.get().errorService;
            instance.getClass();
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        BrowserApp.getInstance().getClass();
        return null;
    }

    @Override
    public final void onCreate() {
        BrowserApp.getInstance().getClass();
        try {
            // From SDK 29 the service type is passed; SDK 34 and later require it.
            if (Build.VERSION.SDK_INT >= 29) {
                startForeground(1, createNotification(this), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                return;
            }
            // startForeground needs a non-null notification, so a null from createNotification
            // fails here and is only logged.
            startForeground(1, createNotification(this));
        } catch (Exception e) {
            BrowserApp instance = BrowserApp.getInstance();
            String str = StringRes.get().errorService;
            instance.getClass();
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        // Resets BrowserApp's lists when the service stops.
        BrowserApp.getInstance().initLists();
        MediaWatcher.stopWatcher();
        BrowserApp.getInstance().getClass();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        BrowserApp.getInstance().getClass();
        // Each start command launches a new watcher thread, so repeated starts create more than
        // one.
        new Thread(new WatcherStartTask()).start();
        // The system restarts the service after it is killed and may pass a null intent.
        return START_STICKY;
    }
}
