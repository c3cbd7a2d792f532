/*
 * Starts the app through its splash under Robolectric and checks the handover. launch() fakes
 * device storage and the app's uid, runs the splash until the intent it schedules fires, and then
 * builds the main screen from that intent. The other tests in this package start from launch(), so
 * its assertions guard them all.
 */
package test.photo.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import app.filebrowser.AdListFragment;
import app.filebrowser.BrowserApp;

/** Starts the app as the launcher does and prints what the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Launches the splash, lets it hand over after two seconds, and opens the main screen. */
    public static Activity_Main launch() {
        // Clears the static app instance before anything starts, so nothing an earlier test left
        // there is seen by this launch.
        BrowserApp.instance = null;
        // A device has a primary external storage dir and knows the app's uid; Robolectric's
        // Environment and PackageManager are told so here.
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setPackagesForUid(Process.myUid(), RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<Activity_LogoDisclaimer> splash =
                Robolectric.buildActivity(Activity_LogoDisclaimer.class).setup();
        // Advances the fake clock by two seconds and runs every main-looper task due by then,
        // which includes the splash's delayed handover.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Pops the intent the splash started from Robolectric's record; null means no handover
        // happened.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull("the splash starts the main screen", next);
        assertEquals(Activity_Main.class.getName(), next.getComponent().getClassName());
        assertTrue("the splash finishes", splash.get().isFinishing());
        // Builds the main screen from the very intent the splash sent, then runs its lifecycle
        // through resume.
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class, next).setup().get();
        // Runs work posted during setup, so the first screen is in place before callers inspect
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void splashHandsOverToTheMainScreen() {
        Activity_Main main = launch();
        Fragment shown = main.getFragmentManager().findFragmentById(2131296373);
        ListView drawer = main.findViewById(2131296334);
        System.out.println("Title: " + main.getTitle());
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            System.out.println("Drawer " + i + ": " + drawer.getAdapter().getItem(i));
        }
        System.out.println("Screen: " + shown.getClass().getSimpleName() + " \"" + shown.getTag() + "\"");
        ListView rows = ((AdListFragment) shown).getListView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            System.out.println("  " + rows.getAdapter().getItem(i));
        }
        assertEquals("ar", shown.getTag());
        assertEquals(5, drawer.getAdapter().getCount());
    }
}
