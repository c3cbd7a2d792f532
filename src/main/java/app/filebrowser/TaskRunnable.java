/*
 * Performs one of eight small jobs selected by kind, casting target and payload to the types that
 * job needs. The jobs show a long toast, schedule a work item after logging it, push a tracker's
 * current state to each constraint controller, run a task and then advance a serial executor,
 * cancel a future when a worker has stopped, or deliver a typeface to a font callback. Any other
 * kind hands target to a Consumer held in payload. Mismatched kind and argument types fail with
 * ClassCastException only when run() executes.
 */
package app.filebrowser;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat.FontCallback;
import androidx.core.util.Consumer;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;

import constraints.ConstraintController;
import executors.SerialTaskExecutor;
import fontcallback.FontRequestCallback;
import trackers.ConstraintTracker;
import workbase.WorkLogger;
import workdelay.WorkTracker;
import workmodel.ScheduledWork;

public final class TaskRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;

    public TaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                UiNotifier notifier = (UiNotifier) target;
                Context context = notifier.context;
                String message = (String) payload;
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                return;
            case 1:
                WorkLogger logger = WorkLogger.get();
                String tag = WorkTracker.TAG;
                ScheduledWork work = (ScheduledWork) payload;
                logger.log(tag, "Scheduling work " + work.id);
                WorkTracker workTracker = (WorkTracker) target;
                workTracker.scheduler.schedule(work);
                return;
            case 2:
                ConstraintTracker constraintTracker = (ConstraintTracker) target;
                // currentState is read fresh on each pass, so a change made mid-loop reaches the
                // controllers after it.
                for (ConstraintController controller : (ArrayList<ConstraintController>) payload) {
                    Object state = constraintTracker.currentState;
                    controller.currentValue = state;
                    controller.updateCallback(controller.callback, state);
                }
                return;
            case 3:
                Runnable runnable = (Runnable) target;
                SerialTaskExecutor executor = (SerialTaskExecutor) payload;

                // The finally block calls scheduleNext even if the task throws, so one failing
                // task does not stall the queue. The exception still propagates to the caller.
                try {
                    runnable.run();
                } finally {
                    executor.scheduleNext();
                }

                return;
            case 4:
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) target;
                // Holding the worker's monitor makes the stopped check and the cancel atomic with
                // respect to other code that synchronizes on the worker.
                synchronized (worker) {
                    if (worker.isStopped()) {
                        ((ListenableFuture) payload).cancel(true);
                    } else {
                        // The delegate's result stands: the worker's own future is private to it.
                    }
                }
                return;
            case 5:
                FontCallback receiver = (FontCallback) target;
                Typeface typeface = (Typeface) payload;
                receiver.onFontRetrieved(typeface);
                return;
            // Roles are swapped compared with case 5: here target is the typeface and payload is
            // the callback, whose receiver may be null, in which case the typeface is dropped.
            case 6:
                FontRequestCallback callback = (FontRequestCallback) payload;
                Typeface typeface2 = (Typeface) target;
                FontCallback receiver2 = callback.receiver;
                if (receiver2 != null) {
                    receiver2.onFontRetrieved(typeface2);
                }
                return;
            default:
                Consumer consumer = (Consumer) payload;
                consumer.accept(target);
        }
    }

    /**
     * Stores the same three fields as the other constructor, but takes payload before target; the
     * boolean is not stored.
     */
    public TaskRunnable(int kind, Object payload, Object target, boolean swapped) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }
}
