package m;

import java.util.ArrayList;

/**
 * Values of a sparse array. A removed slot is set to the marker h and d is set; g() (the size)
 * and h(index) (the value at index) first drop the marked slots.
 */
public final class e_2 {
    /**
     * Compared by identity, so no stored value can equal the marker.
     */
    public static final Object h = new Object();
    public Object[] f = new Object[0];
    public boolean d;

    public int g() {
        compact();
        return f.length;
    }

    public Object h(int index) {
        compact();
        return f[index];
    }

    /**
     * Example: f = {x, h, y} with d set becomes {x, y}, order kept.
     */
    private void compact() {
        if (d) {
            ArrayList<Object> kept = new ArrayList<>();
            for (Object value : f) {
                if (value != h) {
                    kept.add(value);
                }
            }
            f = kept.toArray();
            d = false;
        }
    }
}
