package f;

import android.content.Context;

import androidx.appcompat.view.SupportActionModeWrapper;

/**
 * A support action mode seen as a framework ActionMode.
 */
public class e_2 extends SupportActionModeWrapper {

    public e_2(Context context, a_2 mode) {
        super(context, mode);
    }
}
