package app.ui;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Interface implemented by components whose button can be tinted.
 */
public interface SupportButtonTintable {
    /**
     * <p>Sets the tint applied to the button.
     *
     * @param tint the tint of the button
     */
    void setSupportButtonTintList(final ColorStateList tint);

    /**
     * <p>Sets the blending mode used to apply the button tint.
     *
     * @param mode the tint mode
     */
    void setSupportButtonTintMode(final PorterDuff.Mode mode);
}
