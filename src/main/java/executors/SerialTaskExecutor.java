package executors;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import app.filebrowser.TaskRunnable;

/**
 * Runs tasks one at a time, in order, on another executor. Each task is wrapped so that
 * scheduleNext() starts the next one when it finishes.
 */
public class SerialTaskExecutor implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public SerialTaskExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable task) {
        tasks.add(new TaskRunnable(3, task, this));
        // A task starts at once only when none is active; otherwise it waits in the queue for
        // scheduleNext.
        if (active == null) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        // active becomes null when the queue is empty, so the next execute starts its task
        // straight away.
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
