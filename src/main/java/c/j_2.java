package c;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import app.filebrowser.DatabaseHelper;

/**
 * Animation listener picked by kind. Kind 2: when the action-mode bar of the target helper's
 * window state has faded out, the bar is hidden, its popup dismissed and the fade dropped.
 */
public final class j_2 extends ViewPropertyAnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public j_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(View view) {
        if (kind == 2) {
            // Kind 2 needs target to be a DatabaseHelper whose secondary is a p_2, or the casts
            // throw.
            p_2 state = (p_2) ((DatabaseHelper) target).secondary;
            state.I.setVisibility(View.GONE);
            // No popup to dismiss when J is null.
            if (state.J != null) {
                state.J.dismiss();
            }
            // Detaches this listener and drops the fade, so L is null once the bar has finished
            // fading.
            state.L.setListener(null);
            state.L = null;
        }
    }
}
