package ui;

import android.app.ActionBar;
import android.app.Activity;

/**
 * Holds the screen that owns a list or a drawer toggle. For an activity it keeps the action bar's
 * home button showing, which the drawer toggle draws into.
 */
public final class SelectionListener {
    public final Object activity;

    public SelectionListener(Object activity) {
        this.activity = activity;
    }

    public final void setup() {
        if (activity instanceof Activity) {
            ActionBar actionBar = ((Activity) activity).getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    public final void syncState() {
        setup();
    }
}
