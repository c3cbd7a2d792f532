/*
 * Tests the folder menu and the file browser fragment from end to end under Robolectric, against a
 * real fbtest folder made under the app's storage root. Each test opens the folder menu through
 * openFolderMenu, then taps rows, ticks check boxes and picks options-menu items, idling the main
 * looper after each action. It reads what the RecyclerView shows by laying the view out at a fixed
 * size and collecting the names of its FileViewHolders. Results are checked against started
 * intents, the latest alert dialog and the files on disk.
 */
package test.photo.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.filebrowser.BrowserApp;
import app.filebrowser.FileBrowserFragment;
import app.filebrowser.FileViewHolder;
import app.filebrowser.R;
import app.filebrowser.Strings;

/** The folder menu and the file browser. */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {

    private Activity_Main main;
    private File dir;

    /**
     * FileProvider keeps the roots it read in a static cache, and Robolectric gives every test
     * its own external storage dir: the cache is cleared so each test's files resolve.
     */
    @Before
    public void clearFileProviderRoots() throws Exception {
        // The field is static, so the clear below reads it with get(null).
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void write(File file, String text) throws IOException {
        // Writes UTF-8 bytes, so "hello" is 5 bytes, the "Size:5 B" that the info dialog later
        // shows.
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    /** Launches the app, makes fbtest/{a.txt, b.txt, sub/inner.txt} and opens the folder menu. */
    private ListView openFolderMenu() throws IOException {
        main = StartTest.launch();
        dir = new File(BrowserApp.getInstance().storageRoot, "fbtest");
        // mkdirs also makes fbtest and returns false if sub already exists, so a leftover folder
        // fails the test here.
        assertTrue(new File(dir, "sub").mkdirs());
        write(new File(dir, "a.txt"), "hello");
        write(new File(dir, "b.txt"), "bb");
        write(new File(dir, "sub/inner.txt"), "inner");
        ListView drawer = main.findViewById(2131296334);
        // Clicks drawer position 1 with no row view, which should put the "fb" fragment in front.
        drawer.performItemClick(null, 1, 0);
        idle();
        assertEquals("fb", BrowserApp.getInstance().currentFragment.getTag());
        ListView rows = main.findViewById(android.R.id.list);
        // The list is measured and laid out so that it has child views; clickRow uses
        // getChildAt(i), which matches adapter position i only while the list is scrolled to the
        // top.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    private static void clickRow(ListView rows, String label) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Compares the label with the adapter item, so the items here are the label strings.
            if (label.equals(rows.getAdapter().getItem(i))) {
                rows.performItemClick(rows.getChildAt(i), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private FileBrowserFragment browser() {
        FileBrowserFragment f = (FileBrowserFragment) main.getFragmentManager().findFragmentById(2131296373);
        // Fails fast when a different fragment holds the container.
        assertEquals("storage_fb", f.getTag());
        return f;
    }

    private List<FileViewHolder> rows() {
        RecyclerView list = browser().recyclerView;
        // A height of 4000 px is enough for every row of these small folders to get a child view;
        // rows beyond that height would be missing from names().
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<FileViewHolder> holders = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child order is the order on screen, so names() lists rows top to bottom.
            holders.add((FileViewHolder) list.getChildViewHolder(list.getChildAt(i)));
        }
        return holders;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (FileViewHolder h : rows()) {
            names.add(h.nameView.getText().toString());
        }
        return names;
    }

    private FileViewHolder row(String name) {
        for (FileViewHolder h : rows()) {
            if (name.equals(h.nameView.getText().toString())) {
                return h;
            }
        }
        // The failure message includes the names that are shown, to help debugging.
        throw new AssertionError("no row " + name + " in " + names());
    }

    private void tap(String name) {
        row(name).itemView.performClick();
        idle();
    }

    private void check(String name) {
        // Ticks the box directly; the info, rename and delete menu items act on the ticked rows.
        row(name).checkBox.setChecked(true);
    }

    private void menu(int id) {
        // Runs the activity's options-item handling for this id, as a menu tap would.
        shadowOf(main).clickMenuItem(id);
        idle();
    }

    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Polls, idling the main looper, until the listing is as expected or five seconds pass. */
    private void awaitListing(List<String> expected) throws InterruptedException {
        // For actions whose listing refresh does not finish within a single idle, the loop keeps
        // polling every 20 ms until the deadline.
        long end = System.currentTimeMillis() + 5000;
        while (!expected.equals(names()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(expected, names());
    }

    @Test
    public void browseOpenFolderGoUpAndOpenFile() throws IOException {
        ListView menu = openFolderMenu();
        clickRow(menu, Strings.get().browseFragment);
        assertTrue(names().toString(), names().contains("fbtest"));
        tap("fbtest");
        // Entries are sorted by name, and folders are not put first: a.txt, b.txt, sub.
        assertEquals(List.of("a.txt", "b.txt", "sub"), names());
        tap("sub");
        assertEquals(List.of("inner.txt"), names());
        // Back goes up one folder, not out of the browser.
        main.onBackPressed();
        idle();
        assertEquals(List.of("a.txt", "b.txt", "sub"), names());

        tap("a.txt");
        Intent view = shadowOf(main).getNextStartedActivity();
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file opens through the FileProvider content URI under the external root, with read
        // permission granted.
        assertEquals(Uri.parse("content://test.photo.recovery.provider/external/fbtest/a.txt"), view.getData());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // menu_move shows the storage root again; back from there returns to the "fb" folder menu.
        menu(R.id.menu_move);
        assertTrue(names().contains("fbtest"));
        main.onBackPressed();
        idle();
        assertEquals("fb", BrowserApp.getInstance().currentFragment.getTag());
    }

    @Test
    public void infoRenameAndDeleteFromTheMenu() throws Exception {
        clickRow(openFolderMenu(), Strings.get().browseFragment);
        tap("fbtest");
        menu(R.id.menu_info);
        // With no ticked rows, info shows noSelectionMessage; with two ticked it shows
        // singleSelectionMessage. Unticking b.txt leaves exactly one.
        assertEquals(Strings.get().noSelectionMessage, shadowOf(latestAlert()).getMessage().toString());
        check("a.txt");
        check("b.txt");
        menu(R.id.menu_info);
        assertEquals(Strings.get().singleSelectionMessage, shadowOf(latestAlert()).getMessage().toString());
        row("b.txt").checkBox.setChecked(false);

        // A fixed modification time lets the expected text be built with the same date format.
        new File(dir, "a.txt").setLastModified(1700000000000L);
        menu(R.id.menu_info);
        assertEquals(Strings.get().infoTitle, shadowOf(latestAlert()).getTitle().toString());
        assertEquals("Size:5 B --- Date:" + new SimpleDateFormat("MM/dd/yy HH:mm:ss").format(1700000000000L),
                shadowOf(latestAlert()).getMessage().toString());

        menu(R.id.menu_rename);
        AlertDialog rename = latestAlert();
        // The rename dialog's view is an EditText filled in with the current name.
        EditText input = (EditText) shadowOf(rename).getView();
        assertEquals("a.txt", input.getText().toString());
        input.setText("c.txt");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The list is sorted again after the rename, and the file keeps its contents.
        assertEquals(List.of("b.txt", "c.txt", "sub"), names());
        assertEquals("hello", new String(Files.readAllBytes(new File(dir, "c.txt").toPath()), "UTF-8"));
        // A name that another file holds is refused, and that file is kept.
        check("c.txt");
        // Renaming c.txt to b.txt is refused: the listing is unchanged and b.txt keeps "bb".
        menu(R.id.menu_rename);
        ((EditText) shadowOf(latestAlert()).getView()).setText("b.txt");
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("b.txt", "c.txt", "sub"), names());
        assertEquals("bb", new String(Files.readAllBytes(new File(dir, "b.txt").toPath()), "UTF-8"));

        // A folder goes with its subfolders and all they hold.
        assertTrue(new File(dir, "sub/deeper").mkdir());
        // Adds a second level of nesting so the delete has to go deeper than one folder.
        write(new File(dir, "sub/deeper/x.txt"), "x");
        check("b.txt");
        check("sub");
        menu(R.id.menu_delete);
        AlertDialog delete = latestAlert();
        assertEquals(Strings.get().deleteAction, shadowOf(delete).getTitle().toString());
        // The positive button deletes nothing here; the neutral button confirms the delete below.
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(new File(dir, "b.txt").exists());
        menu(R.id.menu_delete);
        latestAlert().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The delete finishes after a delay, so the listing is polled until only c.txt is left.
        awaitListing(List.of("c.txt"));
        assertFalse(new File(dir, "b.txt").exists());
        // sub is gone along with deeper and x.txt.
        assertFalse(new File(dir, "sub").exists());
    }

    @Test
    public void folderMenuRowsOpenTheGalleryTheScanListAndTheSdCard() throws Exception {
        ListView menu = openFolderMenu();
        // Added after the menu opened, to be found later by the scan.
        write(new File(dir, "clip.mp4"), "mp4");
        write(new File(dir, "sub/song.mp3"), "mp3");
        List<Object> labels = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            labels.add(menu.getAdapter().getItem(i));
            View rowView = menu.getAdapter().getView(i, null, menu);
            // Every menu row's view with this id has a background set.
            assertNotNull(rowView.findViewById(2131296424).getBackground());
        }
        // The menu shows exactly these four labels, in this order.
        assertEquals(List.of(Strings.get().audioFolderItem, Strings.get().browseFragment,
                Strings.get().browseTitle, Strings.get().otherFragment), labels);

        clickRow(menu, Strings.get().audioFolderItem);
        // The audioFolderItem row starts Activity_VideoGallery.
        assertEquals(Activity_VideoGallery.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        clickRow(menu, Strings.get().browseTitle);
        // The browseTitle row shows the scan dialog and lists found files by absolute path,
        // subfolders included; a.txt, b.txt and inner.txt are not listed.
        assertEquals(Strings.get().scanDialogTitle, shadowOf(latestAlert()).getTitle().toString());
        assertEquals(List.of(dir + "/clip.mp4", dir + "/sub/song.mp3"), names());
        // Rows are named by full path, so the tap uses the full path, and it opens the file's
        // content URI.
        tap(dir + "/clip.mp4");
        assertEquals(Uri.parse("content://test.photo.recovery.provider/external/fbtest/clip.mp4"),
                shadowOf(main).getNextStartedActivity().getData());

        main.onBackPressed();
        idle();
        clickRow((ListView) main.findViewById(android.R.id.list), Strings.get().otherFragment);
        // With no SD card, the otherFragment row shows an empty listing.
        assertEquals(List.of(), names());
    }
}
