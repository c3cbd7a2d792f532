package Z;

/**
 * The state of an operation that succeeded.
 */
public class r_2 extends c.a_2 {
}
