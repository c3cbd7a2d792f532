package workdelay;

import workmodel.ScheduledWork;

/**
 * Holds back delayed work and hands it to scheduler when its time comes.
 */
public class WorkTracker {
    public static final String TAG = "DelayedWorkTracker";
    /**
     * Starts null; it must be set before any work is handed on.
     */
    public Scheduler scheduler;

    /** Schedules work for running. */
    public interface Scheduler {
        void schedule(ScheduledWork work);
    }
}
