package f;

import androidx.appcompat.view.ActionMode;

/**
 * A support-library action mode.
 */
public abstract class a_2 extends ActionMode {
}
