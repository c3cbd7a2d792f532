/*
 * Checks the video gallery reached from the main screen's menus. One test fills the gallery's
 * folder with two videos, a text file and a directory, opens the gallery through the drawer and a
 * menu row, and checks the listed names and the first row's frame. The other checks that a missing
 * folder and an empty folder both give an empty list.
 */
package test.photo.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import app.filebrowser.BrowserApp;

@RunWith(RobolectricTestRunner.class)
public class VideoGalleryTest {

    /**
     * Reads names straight from the adapter's videos list, in adapter order, so the assertion also
     * checks sorting.
     */
    static ArrayList<String> names(Activity_VideoGallery gallery) {
        ArrayList<String> names = new ArrayList<String>();
        for (File file : ((VideoListAdapter) gallery.videoList.getAdapter()).videos) {
            names.add(file.getName());
        }
        return names;
    }

    @Test
    public void folderMenuRowOpensTheGalleryOfTheRecoveredVideos() throws Exception {
        Activity_Main main = StartTest.launch();
        File folder = new File(BrowserApp.getInstance().audioFolderPath);
        folder.mkdirs();
        for (String name : new String[] {"b.mp4", "a.3gp", "notes.txt"}) {
            Files.write(new File(folder, name).toPath(), new byte[] {1, 2, 3});
        }
        // A directory with a video-like name; the expected list leaves it out, as it does
        // notes.txt.
        new File(folder, "old.mp4").mkdir();
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xff00ff00);
        // Robolectric's retriever gives back only frames registered for a path, so the row's frame
        // for a.3gp can come only from this bitmap.
        ShadowMediaMetadataRetriever.addFrame(new File(folder, "a.3gp").getPath(), 1, frame);

        ListView drawer = main.findViewById(2131296334);
        // Drawer position 1 swaps in the fragment tagged fb, and that fragment's first row starts
        // the gallery.
        drawer.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ListFragment menu = (ListFragment) main.getFragmentManager().findFragmentById(2131296373);
        assertEquals("fb", menu.getTag());
        menu.getListView().performItemClick(null, 0, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_VideoGallery.class.getName(), opened.getComponent().getClassName());

        Activity_VideoGallery gallery = Robolectric.buildActivity(Activity_VideoGallery.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a.3gp", "b.mp4"), names(gallery));
        // Position 0 holds a.3gp after sorting; the holder exists because setup has already laid
        // the list out.
        VideoListAdapter.Row row = (VideoListAdapter.Row) gallery.videoList.findViewHolderForAdapterPosition(0);
        assertTrue("the row shows a frame of its video", frame.sameAs(((BitmapDrawable) row.frame.getDrawable()).getBitmap()));
    }

    @Test
    public void missingOrEmptyFolderGivesAnEmptyGallery() {
        StartTest.launch();
        File folder = new File(BrowserApp.getInstance().audioFolderPath);
        // Launching does not create the folder, so the gallery first meets a missing one.
        assertFalse(folder.exists());
        ActivityController<Activity_VideoGallery> gallery =
                Robolectric.buildActivity(Activity_VideoGallery.class).setup();
        assertEquals(0, gallery.get().videoList.getAdapter().getItemCount());

        folder.mkdirs();
        // Pause and resume run again once the folder exists, and an empty folder must also give no
        // rows.
        gallery.pause().resume();
        assertEquals(0, gallery.get().videoList.getAdapter().getItemCount());
    }
}
