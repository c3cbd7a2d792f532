/*
 * Drives the launched main activity through Robolectric: the home button opens and closes the
 * drawer, each drawer row is tapped, options menu items are run, back is pressed, and the app
 * singleton is asked to show screens by key. Each test starts from StartTest.launch and checks the
 * result through the tag of the fragment shown, the title of the latest alert dialog, or whether
 * the activity is finishing. shownTag idles the main looper before it reads, because fragment
 * changes are queued there, while dialog titles are read straight after the action that shows
 * them.
 */
package test.photo.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.filebrowser.AppStrings;
import app.filebrowser.BrowserApp;
import app.filebrowser.FileBrowserFragment;
import app.filebrowser.StringRes;
import app.filebrowser.Strings;

/** The main screen: the drawer, the options menu, back, and the screens the holder's keys name. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static String shownTag(Activity_Main main) {
        // Fragment transactions commit on the main looper rather than at once, so without this
        // idle the lookup could still return the previous screen's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getFragmentManager().findFragmentById(2131296373).getTag();
    }

    private static String latestDialogTitle() {
        // Robolectric keeps the last alert dialog shown even after it is dismissed, so this is
        // only meaningful right after an action that shows a new dialog.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    /** Runs the drawer's slide frame by frame: Robolectric draws nothing, so nothing else does. */
    private static void slideDrawer(Activity_Main main) {
        // Fifty steps of 20 ms cover one second of looper time, and computeScroll moves
        // DrawerLayout's settling slide on by one frame each step, so isDrawerOpen reports the end
        // state.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.drawerLayout.computeScroll();
        }
    }

    /** Opens the drawer with the home button, picks a row as a tap would, and checks it closes. */
    private static void pickDrawerRow(Activity_Main main, int row) {
        shadowOf(main).clickMenuItem(android.R.id.home);
        slideDrawer(main);
        assertTrue(main.drawerLayout.isDrawerOpen(main.drawerList));
        // Progress 1 is the fully turned arrow and 0 the plain icon; with a tolerance of 0 only
        // the exact end value passes, which the toggle reaches once the slide has finished.
        assertEquals("the arrow follows the open drawer", 1f, main.drawerToggle.arrowDrawable.getProgress(), 0f);
        ListView rows = main.drawerList;
        // Passes the row's own view, position and adapter id, the same arguments AdapterView hands
        // its item listener on a real tap.
        rows.performItemClick(rows.getChildAt(row), row, rows.getItemIdAtPosition(row));
        slideDrawer(main);
        assertFalse("row " + row + " closes the drawer", main.drawerLayout.isDrawerOpen(main.drawerList));
        assertEquals(0f, main.drawerToggle.arrowDrawable.getProgress(), 0f);
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        Activity_Main main = StartTest.launch();
        // The home button toggles the drawer: open, then closed again.
        shadowOf(main).clickMenuItem(android.R.id.home);
        slideDrawer(main);
        assertTrue(main.drawerLayout.isDrawerOpen(main.drawerList));
        shadowOf(main).clickMenuItem(android.R.id.home);
        slideDrawer(main);
        assertFalse(main.drawerLayout.isDrawerOpen(main.drawerList));

        ListView rows = main.drawerList;
        // The adapter's count must equal this title array's length, so a row added without a title
        // fails the next check.
        String[] titles = main.getResources().getStringArray(2130903040);
        // Icon resources in row order; getCreatedFromResId compares the resource each drawable was
        // built from, not its pixels.
        int[] icons = {2131230864, 2131230844, 2131230854, 2131230865, 2131230853};
        assertEquals(titles.length, rows.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            View row = rows.getChildAt(i);
            assertEquals(titles[i], ((TextView) row.findViewById(2131296440)).getText().toString());
            ImageView icon = row.findViewById(2131296439);
            assertEquals("icon of row " + i, icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        // The intro came up at the first launch, so row 0 shows the rate dialog.
        pickDrawerRow(main, 0);
        assertEquals(StringRes.get().rateTitle, latestDialogTitle());
        pickDrawerRow(main, 1);
        assertEquals("fb", shownTag(main));
        // Creating Music before row 2 gives the storage browser one known entry, checked through
        // pendingFiles below.
        new File(BrowserApp.getInstance().storageRoot, "Music").mkdirs();
        pickDrawerRow(main, 2);
        assertEquals("storage_fb", shownTag(main));
        assertTrue("the browser lists the storage", BrowserApp.getInstance().pendingFiles.contains("Music"));
        pickDrawerRow(main, 3);
        assertEquals(StringRes.get().alertTitle, latestDialogTitle());
        // Row 3 only shows a dialog and leaves the activity running, so the finishing check on row
        // 4 can only pass because of row 4.
        assertFalse(main.isFinishing());
        pickDrawerRow(main, 4);
        assertTrue(main.isFinishing());
    }

    @Test
    public void optionsMenuRatesAndExits() {
        Activity_Main main = StartTest.launch();
        Menu menu = shadowOf(main).getOptionsMenu();
        // performIdentifierAction runs the item as a tap would; this one shows the rate dialog and
        // must not finish the activity.
        menu.performIdentifierAction(2131296331, 0);
        assertEquals(StringRes.get().rateTitle, latestDialogTitle());
        assertFalse(main.isFinishing());
        menu.performIdentifierAction(2131296330, 0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backLeavesTheBrowsersAsTheCodeSays() {
        Activity_Main main = StartTest.launch();
        // "ar" is the tag of the screen shown after launch, and back there neither changes it nor
        // finishes the activity.
        main.onBackPressed();
        assertEquals("back on the first screen does nothing", "ar", shownTag(main));
        assertFalse(main.isFinishing());

        pickDrawerRow(main, 1);
        main.onBackPressed();
        assertEquals("back on the folder menu goes to the audio screen", "ar", shownTag(main));

        String root = BrowserApp.getInstance().storageRoot;
        new File(root, "Music").mkdirs();
        pickDrawerRow(main, 2);
        // The shown browser's list has laid-out children; clicking the first opens Music, which
        // tempTitle then reports as root plus "/Music".
        RecyclerView list = ((FileBrowserFragment) BrowserApp.getInstance().currentFragment).recyclerView;
        list.getChildAt(0).performClick();
        assertEquals(root + "/Music", BrowserApp.getInstance().tempTitle);
        main.onBackPressed();
        // Back first moves up one folder inside storage_fb and only leaves the screen once the
        // browser is at the root.
        assertEquals("back goes up a folder", root, BrowserApp.getInstance().tempTitle);
        assertEquals("storage_fb", shownTag(main));
        main.onBackPressed();
        assertEquals("back at the top goes to the folder menu", "fb", shownTag(main));
    }

    /** Each key the code passes to showFragment, beyond the drawer's two, shows the screen it names. */
    @Test
    public void holderKeysShowTheScreensTheyName() {
        Activity_Main main = StartTest.launch();
        // Pairs of key and expected tag; different keys may name the same screen, for example two
        // keys both lead to storage_fb.
        String[][] keysAndTags = {
            {StringRes.get().startFragment, "bin_photo"},
            {Strings.get().browseFragment, "storage_fb"},
            {Strings.get().altNotice, "ar"},
            {AppStrings.getInstance().browse, "storage_fb"},
            {Strings.get().nothingSelected, "fb"},
        };
        for (String[] keyAndTag : keysAndTags) {
            BrowserApp.getInstance().showFragment(keyAndTag[0]);
            // The key is the assertion message, so a failure names the key that showed the wrong
            // screen.
            assertEquals(keyAndTag[0], keyAndTag[1], shownTag(main));
        }
    }
}
