/*
 * Runs one of two jobs, chosen by which constructor set mode. Mode 0 posts a TaskRunnable to a
 * UiNotifier's handler and ends. Mode 1 is a background daemon that drains a reference queue and
 * sends each ActionReference's action to a handler as a message with what 3, until it is
 * interrupted.
 */
package app.filebrowser;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.ReferenceQueue;

import imagecache.ActionReference;
import app.ui.LaunchRunnable;

public final class ReferenceWatcherThread extends Thread {
    public final Object payload;
    public final Object target;
    public final int mode;

    @Override public final void run() {
        switch (mode) {
            case 0:
                ((UiNotifier) target).handler.post((TaskRunnable) payload);
                return;
            default:
                Handler handler = (Handler) target;
                // The priority is lowered so the endless polling loop does not compete with UI
                // work.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

                try {
                    // Polls the queue once a second and forwards each collected reference to the handler
                    while (true) {
                        // A one-second wait with nothing queued returns null. The message obtained
                        // for that round is then recycled instead of sent, so the pool is not used
                        // up.
                        ActionReference reference = (ActionReference) ((ReferenceQueue<?>) payload).remove(1000L);
                        Message message = handler.obtainMessage();
                        if (reference != null) {
                            message.what = 3;
                            message.obj = reference.action;
                            handler.sendMessage(message);
                            continue;
                        }
                        message.recycle();
                    }
                } catch (InterruptedException ignored) {
                } catch (final Exception e) {
                    // Interruption ends the loop quietly, while any other failure is posted back
                    // to the handler's thread.
                    handler.post(new LaunchRunnable(18, e));
                }
                return;
        }
    }

    public ReferenceWatcherThread(UiNotifier target, TaskRunnable payload) {
        this.target = target;
        this.payload = payload;
        mode = 0;
    }

    public ReferenceWatcherThread(ReferenceQueue referenceQueue, Handler handler) {
        this.payload = referenceQueue;
        this.target = handler;
        mode = 1;
        // Making it a daemon means the endless loop does not keep the process alive.
        setDaemon(true);
        setName("Picasso-refQueue");
    }
}
