/*
 * Shows a portrait splash layout, hands its resources and itself to the shared BrowserApp, then
 * after two seconds runs a LaunchRunnable built with 1 and this activity.
 */
package test.photo.recovery;

import app.ui.LaunchRunnable;

import app.filebrowser.BrowserApp;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

public class Activity_LogoDisclaimer extends Activity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492892);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        BrowserApp.getInstance().initResources(getResources(), this);
        ImageView logoImage = (ImageView) findViewById(2131296425);
        // onCreate runs on the main thread, so the new Handler uses that thread's looper and the
        // runnable runs there.
        new Handler().postDelayed(new LaunchRunnable(1, this), 2000L);
        return;
    }
}
