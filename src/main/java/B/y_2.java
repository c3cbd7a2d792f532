package B;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * a(view) starts an animation of the view's properties.
 */
public final class y_2 {

    public static C_2 a(View view) {
        return new C_2(ViewCompat.animate(view));
    }
}
