package N;

/**
 * A list row's holder. The bookkeeping in DatabaseHelper only uses it as a map key.
 */
public class V_2 {
}
