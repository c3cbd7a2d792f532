package y;

import android.graphics.Typeface;

/**
 * The result of a typeface request: the typeface a, or a nonzero failure reason b.
 */
public final class d_2 {
    public Typeface a;
    /**
     * 0 means success with a set; any other value is a failure.
     */
    public int b;
}
