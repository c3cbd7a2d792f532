package ui;

import android.app.ActionBar;
import android.app.Activity;

/**
 * Holds the screen that owns a list or a drawer toggle. For an activity it keeps the action bar's
 * home button showing, which the drawer toggle draws into.
 */
public final class Navigator {
    public final Object host;

    public Navigator(Object host) {
        this.host = host;
    }

    public final void setup() {
        // Hosts other than an Activity are held but left untouched.
        if (host instanceof Activity) {
            ActionBar actionBar = ((Activity) host).getActionBar();
            // getActionBar is null when the theme has no action bar.
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    public final void syncState() {
        setup();
    }
}
