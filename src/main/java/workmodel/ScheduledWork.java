package workmodel;

/**
 * A unit of background work, known by its id.
 */
public class ScheduledWork {
    /**
     * Starts null; it is the only identity this class carries.
     */
    public String id;
}
