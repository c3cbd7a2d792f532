package m;

/**
 * The map that keys row holders to their records.
 */
public class b_2 extends k_2 {
}
