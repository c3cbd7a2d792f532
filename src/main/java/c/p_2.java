package c;

import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * A window's action-mode state: window A, current mode H, bar view I, the popup J that shows the
 * bar when it is not in the layout, K the pending runnable that shows that popup, and L the bar's
 * running fade.
 */
public class p_2 {
    public Window A;
    public ActionMode H;
    public View I;
    public PopupWindow J;
    public Runnable K;
    /**
     * Null when no fade runs; j_2 clears it when the fade out ends.
     */
    public ViewPropertyAnimatorCompat L;
}
