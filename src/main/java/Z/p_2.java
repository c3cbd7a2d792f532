package Z;

/**
 * The state of an operation that failed with z.
 */
public class p_2 extends c.a_2 {
    /**
     * The cause of the failure, set by whoever records it.
     */
    public Throwable z;
}
