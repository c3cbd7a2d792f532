package O;

/**
 * A database's migration settings: the steps d; h, whether a version change without steps is an
 * error rather than a reason to recreate the tables; i, whether a downgrade may recreate them.
 */
public final class a_2 {
    public final j_2 d = new j_2();
    /**
     * A version change without steps fails by default; i starts false.
     */
    public boolean h = true;
    public boolean i;
}
