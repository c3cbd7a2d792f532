package O;

/**
 * The outcome of a schema check: a, whether it passed; b, what is wrong when it did not.
 */
public final class l_2 {
    public final boolean a;
    public final String b;

    public l_2(boolean a, String b) {
        this.a = a;
        this.b = b;
    }
}
