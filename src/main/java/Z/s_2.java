package Z;

/**
 * A background operation; b is the state it starts in, in progress.
 */
public interface s_2 {
    /**
     * An interface field is static and final, so this one instance is shared.
     */
    c.a_2 b = new c.a_2();
}
