/*
 * Exercises the list fragment on the main screen, which scans storage for audio and video files
 * and copies them into its recovery folder. setUp gives the device plenty of free memory, launches
 * the app and keeps the list fragment, the storage root and the recovery folder. Tests write real
 * files under the root, tap rows as the list would, answer dialogs through their buttons and wait
 * for the scan by polling its progress dialog. Results are checked on disk, by the names in the
 * folder and the bytes they hold.
 */
package test.photo.recovery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.filebrowser.AdListFragment;
import app.filebrowser.AppStrings;
import app.filebrowser.BrowserApp;

/** Scanning storage into the recovery folder from the main screen's list. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryTest {
    private Activity_Main main;
    private AdListFragment list;
    private File root;
    /**
     * The recovery folder, taken from the fragment after launch; every scan in these tests copies
     * into it.
     */
    private File folder;

    @Before
    public void setUp() throws Exception {
        // A device has free memory; recoverFiles copies only while more than 50 MB are available.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1L << 30 is 1073741824 bytes, one GiB, far above the 50 MB the copy needs.
        memory.availMem = 1L << 30;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
                .setMemoryInfo(memory);
        main = StartTest.launch();
        // The screen shown right after launch must be the AdListFragment, or this cast fails
        // before any test runs.
        list = (AdListFragment) main.getFragmentManager().findFragmentById(2131296373);
        root = new File(BrowserApp.getInstance().storageRoot);
        folder = new File(list.folderPath);
    }

    @Test
    public void scanCopiesExactlyTheMatchingFilesThenOpensTheBrowser() throws Exception {
        // write returns the bytes it stored, so copies can be compared byte for byte with their
        // sources.
        byte[] song = write("Music/song.mp3", "song bytes");
        byte[] clip = write("DCIM/Camera/clip.mp4", "clip bytes");
        // Same name as Music/song.mp3 in another folder, to make the two copies clash in the
        // recovery folder.
        byte[] other = write("Podcasts/song.mp3", "another song");
        // Text, image and backup files are written so the expected list below, holding only the
        // mp3 and mp4 names, shows they are skipped.
        write("Documents/notes.txt", "text");
        write("Pictures/photo.jpg", "an image, not audio or video");
        write("Music/song.mp3.bak", "a backup");

        clickRow(0);
        AlertDialog scan = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(AppStrings.getInstance().scanNow, title(scan));
        // The scan dialog's positive button carries its own label, different from the title.
        assertNotEquals("the button answers the title", title(scan), scan.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(scan, DialogInterface.BUTTON_POSITIVE);
        awaitScan();

        // Both songs are kept; the one copied second gets a number in front of its name.
        assertEquals(Arrays.asList("1_song.mp3", "clip.mp4", "song.mp3"), sorted(folder.list()));
        // Which song becomes 1_song.mp3 depends on the order the scan meets them, so the two
        // contents are compared as sorted lists.
        assertEquals(sorted(new String[] {new String(song), new String(other)}), sorted(new String[] {
                new String(Files.readAllBytes(new File(folder, "song.mp3").toPath())),
                new String(Files.readAllBytes(new File(folder, "1_song.mp3").toPath()))}));
        assertArrayEquals(clip, Files.readAllBytes(new File(folder, "clip.mp4").toPath()));

        // The OK dialog may lie beneath a later one, so it is found by title among those still
        // showing, not taken as the latest.
        click(showing(AppStrings.getInstance().textOk), DialogInterface.BUTTON_POSITIVE);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(AppStrings.getInstance().sdCardStatus, title(done));
        click(done, DialogInterface.BUTTON_POSITIVE);
        // Confirming the sdCardStatus dialog leaves the storage browser on screen.
        assertEquals("storage_fb", main.getFragmentManager().findFragmentById(2131296373).getTag());
    }

    @Test
    public void clearAndScanAgainKeepsTheCopiesAndEmptiesTheFolder() throws Exception {
        byte[] song = write("Music/song.mp3", "song bytes");
        write("Movies/clip.mp4", "clip bytes");
        clickRow(0);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        awaitScan();
        // The original is gone now; the recovered copy is the only one left.
        assertTrue(new File(root, "Music/song.mp3").delete());

        // The clearing task is held back, so the scan the user starts next (from the SD card row;
        // no card is found, so it scans the internal storage) finds the copies in the recovery
        // folder, which lies inside the scanned tree.
        List<Runnable> clearing = new ArrayList<>();
        // Adding tasks to a list instead of running them holds the clearing task back until the
        // test runs it by hand.
        ShadowPausedAsyncTask.overrideExecutor(clearing::add);
        clickRow(1);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(AppStrings.getInstance().audioPrimary, title(choice));
        click(choice, DialogInterface.BUTTON_NEGATIVE);
        AlertDialog scan = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(AppStrings.getInstance().scanRemovable, title(scan));
        click(scan, DialogInterface.BUTTON_POSITIVE);
        awaitScan();
        // The copy from the first scan still holds the deleted original's bytes after the second
        // scan.
        assertArrayEquals(song, Files.readAllBytes(new File(folder, "song.mp3").toPath()));

        // Exactly one task was held, the clearing started by the row 1 flow, and running it now
        // empties the folder.
        assertEquals(1, clearing.size());
        clearing.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        // list returns null when the folder itself is gone, so a removed folder counts as emptied
        // too.
        assertTrue(folder.list() == null || folder.list().length == 0);
    }

    @Test
    public void earlierResultsOpenInTheBrowser() throws Exception {
        // Giving folder.getName() relative to root puts the file in the recovery folder only
        // because that folder lies directly under the storage root.
        write(folder.getName() + "/old.mp3", "earlier result");
        clickRow(0);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(AppStrings.getInstance().audioPrimary, title(choice));
        // The neutral button opens the earlier results instead of starting a scan.
        click(choice, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("storage_fb", main.getFragmentManager().findFragmentById(2131296373).getTag());
    }

    @Test
    public void otherRowsDoWhatTheirBranchesSay() throws Exception {
        clickRow(3);
        assertEquals(AppStrings.getInstance().rateTitle, title(ShadowAlertDialog.getLatestAlertDialog()));

        clickRow(7);
        AlertDialog policy = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(AppStrings.getInstance().privacyPolicy, title(policy));
        click(policy, DialogInterface.BUTTON_NEUTRAL);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(AppStrings.getInstance().privacyPolicyLink, view.getDataString());

        write(folder.getName() + "/old.mp3", "earlier result");
        clickRow(5);
        AlertDialog credits = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(AppStrings.getInstance().credits, title(credits));
        // Running queued tasks inline makes the deletion finish within the click, before the check
        // below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(credits, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(folder.list() == null || folder.list().length == 0);
    }

    private byte[] write(String path, String text) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), bytes);
        return bytes;
    }

    private void clickRow(int position) {
        ListView rows = list.getListView();
        // The adapter builds the row view here, and position doubles as the id the click passes
        // on.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(AlertDialog dialog) {
        // String.valueOf turns a missing title into "null" instead of throwing, so a title check
        // fails with a message.
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    /** The dialog with this title that is still on screen. */
    private static AlertDialog showing(String title) {
        // getShownDialogs also lists dialogs already dismissed, hence the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog && title.equals(title((AlertDialog) dialog))) {
                return (AlertDialog) dialog;
            }
        }
        throw new AssertionError("no dialog titled " + title);
    }

    /** Waits for the scan's callback to close the progress dialog. */
    private void awaitScan() throws InterruptedException {
        // The scan runs on its own thread: sleeping gives it time, and idling delivers the
        // callback that closes the dialog.
        assertNotNull(list.progressDialog);
        // Thirty seconds from now; past that the loop fails instead of hanging.
        long deadline = System.currentTimeMillis() + 30_000;
        while (list.progressDialog.isShowing()) {
            assertTrue("the scan ends", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> sorted(String[] names) {
        // File.list gives null for a missing folder, which becomes an empty list; sort(null) uses
        // natural string order.
        List<String> result = new ArrayList<>(Arrays.asList(names == null ? new String[0] : names));
        result.sort(null);
        return result;
    }
}
