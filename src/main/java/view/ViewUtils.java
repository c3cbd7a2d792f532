package view;

import android.view.View;

import java.util.WeakHashMap;

/**
 * Per-view state kept for as long as each view lives.
 */
public final class ViewUtils {
    public static final WeakHashMap<View, Object> viewMap = new WeakHashMap<>();
}
