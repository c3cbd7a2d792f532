package trackers;

/**
 * Tracks one device condition; currentState is its latest value.
 */
public class ConstraintTracker {
    /**
     * volatile: a write on one thread is seen by later reads elsewhere.
     */
    public volatile Object currentState;
}
