package c;

/**
 * The state of a background operation.
 */
public class a_2 {
}
