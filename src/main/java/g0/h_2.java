package g0;

import android.content.Context;
import android.view.ActionMode;

/**
 * Lets a framework ActionMode.Callback a serve support action modes: c(mode) is the framework
 * view of a support mode, built with the context b; d caches the menu wrappers by raw menu.
 */
public final class h_2 {
    public final ActionMode.Callback a;
    public final Context b;
    public final m.k_2 d = new m.k_2();

    public h_2(Context context, ActionMode.Callback callback) {
        this.a = callback;
        this.b = context;
    }

    public f.e_2 c(f.a_2 mode) {
        return new f.e_2(b, mode);
    }
}
