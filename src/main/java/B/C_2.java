package B;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * A view property animation: a(alpha) animates to that alpha, b() cancels, d(listener) sets the
 * listener (null removes it).
 */
public final class C_2 {
    private final ViewPropertyAnimatorCompat animator;

    public C_2(ViewPropertyAnimatorCompat animator) {
        this.animator = animator;
    }

    public C_2 a(float alpha) {
        animator.alpha(alpha);
        return this;
    }

    public void b() {
        animator.cancel();
    }

    public void d(ViewPropertyAnimatorListener listener) {
        animator.setListener(listener);
    }
}
