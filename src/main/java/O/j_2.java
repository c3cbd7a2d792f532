package O;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * Migration steps, by start version and then by end version.
 */
public final class j_2 {
    /**
     * The TreeMap keeps each start version's end versions in ascending order.
     */
    public final HashMap<Integer, TreeMap<Integer, P.a_2>> a = new HashMap<>();
}
