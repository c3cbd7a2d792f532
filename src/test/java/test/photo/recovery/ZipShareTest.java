/*
 * Drives the file browser's zip, share and move flow against real files in Robolectric's storage.
 * openFolder() launches the app, creates a small folder and browses into it. Helpers find rows by
 * name after forcing a layout, click options items and pick the newest alert. AsyncTask work is
 * captured in a list rather than run, so each test decides when zipping and copying happen and can
 * check the dialogs shown while that work is still pending.
 */
package test.photo.recovery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.filebrowser.BrowserApp;
import app.filebrowser.FileBrowserFragment;
import app.filebrowser.FileViewHolder;
import app.filebrowser.R;
import app.filebrowser.Strings;

/** Zip and share the checked files, then move them into DCIM. */
@RunWith(RobolectricTestRunner.class)
public class ZipShareTest {

    /**
     * Set by openFolder(), which every test calls first.
     */
    private Activity_Main main;
    private File dir;
    /** Background work the app hands to AsyncTask, run by the test when it chooses. */
    private final List<Runnable> background = new ArrayList<>();

    /** FileProvider caches its roots statically; every Robolectric test has its own storage dir. */
    @Before
    public void setUp() throws Exception {
        // Reflection throws NoSuchFieldException here if the library's private field has another
        // name, failing setUp.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Tasks handed to the overridden executor land in background and run only inside
        // runBackground().
        ShadowPausedAsyncTask.overrideExecutor(background::add);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void runBackground() {
        // Runs pending main-thread posts first, so any tasks they start are already queued.
        idle();
        // Runs tasks oldest first; the emptiness check repeats, so tasks queued by a running task
        // run too.
        while (!background.isEmpty()) {
            background.remove(0).run();
        }
        // Delivers what the tasks posted back to the main thread, such as onPostExecute.
        idle();
    }

    /** Launches the app, makes zipt/{one.txt, two.bin, empty/} and browses into zipt. */
    private void openFolder() throws IOException {
        main = StartTest.launch();
        dir = new File(BrowserApp.getInstance().storageRoot, "zipt");
        // mkdirs returns false if the folder already exists, so this also checks that the storage
        // starts fresh.
        assertTrue(new File(dir, "empty").mkdirs());
        Files.write(new File(dir, "one.txt").toPath(), "first".getBytes("UTF-8"));
        Files.write(new File(dir, "two.bin").toPath(), new byte[] {0, 1, 2, (byte) 255});
        ((ListView) main.findViewById(2131296334)).performItemClick(null, 1, 0);
        idle();
        // After drawer position 1, the second row of this list must be the browser entry; clicking
        // it and then the zipt row enters the test folder.
        ListView places = main.findViewById(android.R.id.list);
        assertEquals(Strings.get().browseFragment, places.getAdapter().getItem(1));
        places.performItemClick(null, 1, 0);
        idle();
        row("zipt").itemView.performClick();
        idle();
    }

    private FileViewHolder row(String name) {
        RecyclerView list = ((FileBrowserFragment) main.getFragmentManager().findFragmentByTag("storage_fb")).recyclerView;
        // RecyclerView creates child views only during layout, so a 1080 by 4000 pixel pass is
        // forced; only rows that fit in that height can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            FileViewHolder h = (FileViewHolder) list.getChildViewHolder(list.getChildAt(i));
            if (name.equals(h.nameView.getText().toString())) {
                return h;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private void menu(int id) {
        shadowOf(main).clickMenuItem(id);
        idle();
    }

    /** The last alert shown, passing over the progress dialogs shown after it. */
    private static AlertDialog latestAlert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            // ProgressDialog extends AlertDialog, so it is excluded explicitly; scanning from the
            // end yields the newest alert.
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
                return (AlertDialog) shown.get(i);
            }
        }
        throw new AssertionError("no alert");
    }

    private static String title(AlertDialog alert) {
        return shadowOf(alert).getTitle().toString();
    }

    @Test
    public void checkedFilesAreZippedSharedAndMovedIntoDcim() throws Exception {
        openFolder();
        row("one.txt").checkBox.setChecked(true);
        row("two.bin").checkBox.setChecked(true);
        menu(R.id.menu_share);
        AlertDialog shareAlert = latestAlert();
        assertEquals(Strings.get().shareAction, title(shareAlert));
        // Only now does the queued zip task run; the alert above was shown while it was still
        // pending.
        runBackground();

        File zip = new File(BrowserApp.getInstance().storageRoot + "/" + Strings.get().zipFolderName, "backup.zip");
        try (ZipFile archive = new ZipFile(zip)) {
            List<String> names = new ArrayList<>();
            for (ZipEntry e : Collections.list(archive.entries())) {
                names.add(e.getName());
            }
            // Each entry name is the file's position in the selection followed by its name:
            // one.txt becomes 0one.txt and two.bin becomes 1two.bin.
            assertEquals(List.of("0one.txt", "1two.bin"), names);
            assertArrayEquals("first".getBytes("UTF-8"), archive.getInputStream(archive.getEntry("0one.txt")).readAllBytes());
            assertArrayEquals(new byte[] {0, 1, 2, (byte) 255}, archive.getInputStream(archive.getEntry("1two.bin")).readAllBytes());
        }

        // Confirming once the zip exists starts a chooser that wraps an ACTION_SEND of the zip.
        shareAlert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/zip", send.getType());
        // The content URI comes from FileProvider: the provider authority, then the root named
        // external, then the zip folder and file name.
        assertEquals(Uri.parse("content://test.photo.recovery.provider/external/PhotoRecoveryZip/backup.zip"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        // A device has memory to spare; Robolectric reports no available memory.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 512 × 1024 × 1024 is 536,870,912 bytes, set on the shadow before the move is confirmed.
        memory.availMem = 512L * 1024 * 1024;
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Once the chooser has started, the newest alert carries the zipAction title; its positive
        // button is clicked twice below.
        AlertDialog ready = latestAlert();
        assertEquals(Strings.get().zipAction, title(ready));
        // Without a DCIM folder nothing can be copied, so the files stay where they are.
        ready.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runBackground();
        assertTrue(new File(dir, "one.txt").exists());
        assertTrue(new File(dir, "two.bin").exists());

        File dcim = new File(BrowserApp.getInstance().storageRoot, "DCIM");
        assertTrue(dcim.mkdir());
        // The same dialog's button is clicked again once DCIM exists, so the alert must still
        // accept clicks after a first run.
        ready.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runBackground();
        assertEquals("first", new String(Files.readAllBytes(new File(dcim, "one.txt").toPath()), "UTF-8"));
        assertArrayEquals(new byte[] {0, 1, 2, (byte) 255}, Files.readAllBytes(new File(dcim, "two.bin").toPath()));
        // The copies match byte for byte and the originals are gone, so the files are moved rather
        // than only copied.
        assertFalse(new File(dir, "one.txt").exists());
        assertFalse(new File(dir, "two.bin").exists());
    }

    @Test
    public void shareWithoutFilesOrBeforeTheZipIsDoneShowsWhy() throws Exception {
        openFolder();
        menu(R.id.menu_share);
        // With nothing checked, share shows the no-selection alert at once.
        assertEquals(Strings.get().noSelectionTitle, title(latestAlert()));
        row("empty").checkBox.setChecked(true);
        menu(R.id.menu_backup);
        // A selection holding only an empty folder gets an alert of its own.
        assertEquals(Strings.get().emptySelectionTitle, title(latestAlert()));

        row("empty").checkBox.setChecked(false);
        row("one.txt").checkBox.setChecked(true);
        menu(R.id.menu_backup);
        // Confirming before runBackground() leaves the zip task queued, so the not-ready alert
        // appears and no activity starts.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Strings.get().shareNotReadyTitle, title(latestAlert()));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        runBackground(); // the zip ends, and with it the progress thread
    }
}
