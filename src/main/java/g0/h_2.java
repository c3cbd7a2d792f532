package g0;

import android.content.Context;
import android.view.ActionMode;

import androidx.appcompat.view.SupportActionModeWrapper;
import androidx.collection.SimpleArrayMap;

/**
 * Lets a framework ActionMode.Callback a serve support action modes: c(mode) is the framework
 * view of a support mode, built with the context b; d caches the menu wrappers by raw menu.
 */
public final class h_2 {
    public final ActionMode.Callback a;
    public final Context b;
    public final SimpleArrayMap<Object, Object> d = new SimpleArrayMap<>();

    public h_2(Context context, ActionMode.Callback callback) {
        this.a = callback;
        this.b = context;
    }

    public SupportActionModeWrapper c(androidx.appcompat.view.ActionMode mode) {
        // A new wrapper on every call, so two calls for the same mode give two different objects.
        return new SupportActionModeWrapper(b, mode);
    }
}
