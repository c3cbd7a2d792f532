package app.ui;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Interface implemented by components that have tintable image.
 */
public interface SupportImageTintable {

    /**
     * <p>Sets the tint applied to the image.
     *
     * @param tint the tint to apply
     */
    void setSupportImageTintList(ColorStateList tint);

    /**
     * Returns the tint applied to the image.
     *
     * @return the tint of the image
     */
    ColorStateList getSupportImageTintList();

    /**
     * <p>Sets the blending mode used to apply the image tint.</p>
     *
     * @param mode the tint mode
     * @see #getSupportImageTintMode()
     */
    void setSupportImageTintMode(PorterDuff.Mode mode);

    /**
     * @return the blending mode used to apply the image tint
     *
     * @see #setSupportImageTintMode(PorterDuff.Mode)
     */
    public PorterDuff.Mode getSupportImageTintMode();
}
