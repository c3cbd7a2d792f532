package N;

import android.view.View;
import android.view.ViewGroup;

/**
 * Reads horizontal bounds for a b0_2 check: d() and c() are the parent's start and end inside its
 * padding, b(child) and a(child) a child's start and end; b.t(i) is the parent's i-th child.
 */
public final class G_2 {
    public final Parent b;

    public G_2(ViewGroup parent) {
        this.b = new Parent(parent);
    }

    public int d() {
        return b.group.getPaddingLeft();
    }

    public int c() {
        // Child bounds from getLeft and getRight are in the parent's coordinates, so the parent's
        // end is its width less the right padding: width 300 with padding 16 gives 284.
        return b.group.getWidth() - b.group.getPaddingRight();
    }

    public int b(View child) {
        return child.getLeft();
    }

    public int a(View child) {
        return child.getRight();
    }

    /** The parent whose children are checked. */
    public static final class Parent {
        public final ViewGroup group;

        Parent(ViewGroup group) {
            this.group = group;
        }

        public View t(int index) {
            return group.getChildAt(index);
        }
    }
}
