/*
 * Drives the launched main screen through its drawer and menus under Robolectric and checks the
 * dialogs, started activities, log lines and toasts that follow. Helpers click a drawer row by
 * position or a menu row by label, press dialog buttons, and idle the main looper after each
 * action so that posted work runs before the asserts. Ad timing is read from "not ready" lines
 * logged under the tag TAG and from the shown dialogs that hold a given image view.
 */
package test.photo.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.filebrowser.BrowserApp;
import app.filebrowser.MenuListFragment;
import app.filebrowser.StringRes;

/** Rate and intro dialogs, store and other-app links, offline ad dialog, error toasts. */
@RunWith(RobolectricTestRunner.class)
public class AppDialogsTest {
    private Activity_Main main;
    private StringRes strings;

    @Before
    public void setUp() {
        // Each test gets a freshly launched main screen. The intro dialog is already showing when
        // it opens.
        main = StartTest.launch();
        strings = StringRes.get();
    }

    @Test
    public void rateDialogButtonsOpenTheStore() {
        // Each drawer(0) opens a new rate dialog, so every button is tested on its own dialog.
        drawer(0);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(strings.rateTitle, String.valueOf(shadowOf(rate).getTitle()));
        // The positive button only dismisses and starts nothing; the neutral and negative buttons
        // open the two store URLs.
        click(rate, DialogInterface.BUTTON_POSITIVE);
        assertFalse(rate.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        drawer(0);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertView(strings.storeUrl, shadowOf(main).getNextStartedActivity());

        drawer(0);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertView(strings.proStoreUrl, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void introOpensOurOtherAppOrElseItsStorePage() {
        // The intro came up when the main screen opened; the other app is not installed.
        click(showing(strings.introTitle), DialogInterface.BUTTON_NEUTRAL);
        // Without the other app installed, the neutral button falls back to a view intent for that
        // app's store page.
        assertView(strings.promoUrl2131624371, shadowOf(main).getNextStartedActivity());

        String other = strings.promoPackage2131624194;
        ComponentName launcher = new ComponentName(other, other + ".Main");
        // Registers a launcher activity with a MAIN/LAUNCHER filter so that the package manager
        // finds a launch intent for the package.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // Relaunching shows the intro again, and its neutral button now starts the other app's
        // launcher activity.
        main = StartTest.launch();
        click(showing(StringRes.get().introTitle), DialogInterface.BUTTON_NEUTRAL);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(launcher, started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void interstitialIsDueOnTheFifthCallThenAfterAGapEightLonger() {
        // Only calls 5 and 18 are due: the first ad comes on the fifth call and the next one 13
        // calls later, which is 5 plus 8. Each due call logs exactly one "not ready" line, and the
        // log is cleared after every call.
        for (int call = 1; call <= 18; call++) {
            openStorageFromTheFileBrowser();
            boolean due = call == 5 || call == 18;
            assertEquals("ad due on call " + call, due ? 1 : 0, notReadyLogs());
            ShadowLog.clear();
        }
    }

    @Test
    public void offlineTheAdDialogLeadsToOurOtherApp() {
        ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
        // A null active network makes the device offline, so a due call shows the ad dialog
        // instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (int call = 1; call <= 4; call++) {
            openStorageFromTheFileBrowser();
        }
        // Four calls show no ad dialog, and the fifth shows one.
        assertEquals(0, adDialogs());
        openStorageFromTheFileBrowser();
        assertEquals(1, adDialogs());
        Dialog ad = ShadowDialog.getLatestDialog();
        ImageView image = ad.findViewById(2131296336);
        assertNotNull("the asset ad_tra.png is shown", image.getDrawable());

        // Tapping the image opens the store URL and dismisses the dialog once the looper has run
        // the posted work.
        image.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertView(strings.storeUrl, shadowOf(main).getNextStartedActivity());
        assertFalse(ad.isShowing());
    }

    @Test
    public void unreadableFolderShowsAToast() throws InterruptedException {
        // Without an SD card the file browser's SD card entry opens a folder that cannot be read.
        drawer(1);
        menuRow(strings.otherFragment);
        // The toast comes after background work, so the loop sleeps and idles the main looper
        // until a toast appears or ten seconds pass.
        long deadline = System.currentTimeMillis() + 10_000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(strings.rootFolderName, ShadowToast.getTextOfLatestToast());
    }

    /** Drawer row 1 opens the file browser menu; its storage row counts as a call to showAdIfDue. */
    private void openStorageFromTheFileBrowser() {
        drawer(1);
        menuRow(strings.browseFragment);
        // Fails at once if the storage row opened some other fragment than storage_fb.
        assertEquals("storage_fb", main.getFragmentManager().findFragmentById(2131296373).getTag());
    }

    private void drawer(int position) {
        ListView drawer = main.findViewById(2131296334);
        // Passes a real row view from the adapter, so the click listener gets a view; the position
        // is also used as the id.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void menuRow(String label) {
        MenuListFragment menu = (MenuListFragment) main.getFragmentManager().findFragmentById(2131296373);
        ListView rows = menu.getListView();
        // Finds the row by the label's index in the menu adapter's files. A missing label gives
        // -1, and getView then fails.
        int position = menu.adapter.files.indexOf(label);
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int notReadyLogs() {
        int count = 0;
        // Only this exact message counts; other lines under the same tag are ignored.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
            if (item.msg.equals("The interstitial ad wasn't ready yet.")) {
                count++;
            }
        }
        return count;
    }

    private static int adDialogs() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog counts as an ad dialog if it holds the image view with this id. Every
            // dialog shown so far is counted, including dismissed ones.
            if (dialog.findViewById(2131296336) != null) {
                count++;
            }
        }
        return count;
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog showing(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a dialog that is still showing, is an AlertDialog and has exactly this title
            // matches; otherwise the helper fails with an AssertionError.
            if (dialog.isShowing() && dialog instanceof AlertDialog
                    && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        throw new AssertionError("no dialog titled " + title);
    }

    /**
     * Checks that a view intent was started with exactly this URL as its data.
     */
    private static void assertView(String url, Intent intent) {
        assertNotNull("an activity is started", intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
