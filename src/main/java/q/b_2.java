package q;

/**
 * An adapter linked back to the helper j that it is attached to.
 */
public class b_2 {
    /**
     * Only stored here; this class reads it nowhere.
     */
    public Object j;
}
