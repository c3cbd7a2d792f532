package g;

import androidx.core.internal.view.SupportMenu;

/**
 * A support-library menu.
 */
public interface p_2 extends SupportMenu {
}
