/*
 * Tests the recycle bin, where Bin_Service runs a MediaWatcher that stages copies of media files
 * under the storage root, and a staged file whose original is deleted turns up in the bin folder.
 * Files are written and deleted for real, then waitFor polls, since the watcher reacts on its own
 * threads. binRuns sets the running-service list the app reads, and the settings screen's switch
 * and size field are driven to check that the service stops and starts and that the size is saved
 * and enforced. Several tests start watching by calling WatcherStartTask.run directly, without the
 * service, and end with MediaWatcher.stopWatcher.
 */
package test.photo.recovery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.filebrowser.BrowserApp;
import app.filebrowser.MediaWatcher;
import app.filebrowser.SettingsFragment;
import app.filebrowser.StringRes;
import app.filebrowser.WatcherStartTask;

/**
 * The recycle bin. Robolectric's FileObserver reports real file system events here (it runs a
 * java.nio WatchService on its own thread), so files are deleted for real and the bin is polled.
 */
@RunWith(RobolectricTestRunner.class)
public class RecycleBinTest {

    /** Waits up to 20 s for the watcher's threads. */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // 400 tries of 50 ms make 20 seconds; the loop ends early once the condition holds, and
        // the final assert fails with the message only if it never did.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(what, done.getAsBoolean());
    }

    static File write(File folder, String name, byte[] bytes) throws Exception {
        folder.mkdirs();
        // Files.write creates the file or overwrites it, and returns its path, turned back into a
        // File so tests can delete it later.
        return Files.write(new File(folder, name).toPath(), bytes).toFile();
    }

    /** Tells ActivityManager whether Bin_Service runs, as isBinServiceRunning asks it. */
    static void binRuns(boolean runs) {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        // Only the component is set, which is enough for the app's check to find Bin_Service.
        running.service = new ComponentName(RuntimeEnvironment.getApplication(), Bin_Service.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(runs ? Collections.singletonList(running) : Collections.emptyList());
    }

    @Test
    public void firstLaunchStartsTheBinWhichKeepsDeletedFilesUntilSwitchedOff() throws Exception {
        StartTest.launch();
        // getNextStartedService takes the intent off the queue, so later checks see only starts
        // made after this one.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("a first launch starts the bin", Bin_Service.class.getName(), started.getComponent().getClassName());
        BrowserApp app = BrowserApp.getInstance();
        File photo = write(new File(app.storageRoot, "Pictures"), "cat.jpg", "a photo".getBytes());
        // Builds the service from the same intent the launch sent; startCommand passes flags 0 and
        // start id 1.
        ServiceController<Bin_Service> service =
                Robolectric.buildService(Bin_Service.class, started).create().startCommand(0, 1);
        // The copy must be staged before the original is deleted, or there would be nothing to
        // keep.
        waitFor("the watcher stages a copy", () -> MediaWatcher.stagedCopy(photo.getPath()).isFile());

        assertTrue(photo.delete());
        File kept = new File(app.binFolderPath, "cat.jpg");
        waitFor("the deleted file reaches the bin", kept::isFile);
        assertArrayEquals("a photo".getBytes(), Files.readAllBytes(kept.toPath()));

        // With the service reported running the app opens on the bin screen, where the switch is
        // checked, so the click below turns it off.
        binRuns(true);
        Activity_Main main = StartTest.launch();
        ((SettingsFragment) main.getFragmentManager().findFragmentById(2131296373)).binSwitch.performClick();
        assertNotNull("the switch stops it", shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        service.destroy();
        // After destroying the service it is reported stopped, and the next launch must not start
        // it, since the switch left it off.
        binRuns(false);
        StartTest.launch();
        assertNull("the next launch leaves it off", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void binRefusesFilesOverItsSizeAndKeepsClashingNames() throws Exception {
        StartTest.launch();
        BrowserApp app = BrowserApp.getInstance();
        // 1 MB of bin: CopyTask allows half of it, 524288 bytes, per file and for the bin.
        PreferenceManager.getDefaultSharedPreferences(app.activity).edit()
                .putInt(StringRes.get().binSizeKey, 1).commit();
        // 600000 bytes already exceed the 524288 allowed, so starting the watcher drops this file
        // from the bin.
        File old = write(new File(app.binFolderPath), "old.jpg", new byte[600000]);
        // Also 600000 bytes, above 524288, so the watcher stages no copy of it and it never
        // reaches the bin.
        File big = write(new File(app.storageRoot, "Pictures"), "big.mp4", new byte[600000]);
        File small = write(new File(app.storageRoot, "Pictures"), "cat.jpg", "picture".getBytes());
        File other = write(new File(app.storageRoot, "DCIM"), "cat.jpg", "camera".getBytes());
        // run is called on the test thread, so the startup pruning and staging are done before the
        // asserts below.
        new WatcherStartTask().run();

        assertFalse("a full bin drops its oldest file", old.exists());
        assertFalse("a file over the limit is not staged", MediaWatcher.stagedCopy(big.getPath()).exists());
        assertTrue(big.delete());
        assertTrue(other.delete());
        assertTrue(small.delete());
        // Two files of the same name must both be kept, so the bin holds two entries; big.mp4 is
        // absent since it was never staged.
        waitFor("both files named cat.jpg reach the bin",
                () -> new File(app.binFolderPath).listFiles(File::isFile).length == 2);
        assertFalse(new File(app.binFolderPath, "big.mp4").exists());
        // Contents are gathered with a space between them, so both texts can be found whatever
        // names the clashing files got.
        String contents = "";
        for (File file : new File(app.binFolderPath).listFiles(File::isFile)) {
            assertTrue(file.getName(), file.getName().endsWith("cat.jpg"));
            contents += new String(Files.readAllBytes(file.toPath())) + " ";
        }
        assertTrue(contents, contents.contains("picture") && contents.contains("camera"));
        // Stops the watcher's threads so they do not outlast the test.
        MediaWatcher.stopWatcher();
    }

    @Test
    public void mediaStoreChangeBacksUpAgain() throws Exception {
        StartTest.launch();
        BrowserApp app = BrowserApp.getInstance();
        File photo = write(new File(app.storageRoot, "Pictures"), "cat.jpg", "a photo".getBytes());
        new WatcherStartTask().run();
        File staged = MediaWatcher.stagedCopy(photo.getPath());
        // Deleting the staged copy stands for a backup that went missing.
        assertTrue(staged.delete());

        // A change on the external files URI reaches the watcher's content observer, which stages
        // the missing copy again.
        app.activity.getContentResolver().notifyChange(MediaStore.Files.getContentUri("external"), null);
        waitFor("a media store change restores the missing copy", staged::isFile);
        MediaWatcher.stopWatcher();
    }

    @Test
    public void binScreenSwitchStartsAndStopsTheServiceAndSavesTheSize() throws Exception {
        binRuns(true);
        Activity_Main main = StartTest.launch();
        SettingsFragment screen = (SettingsFragment) main.getFragmentManager().findFragmentById(2131296373);
        assertEquals("the app opens on the bin while it runs", "bin_photo", screen.getTag());
        assertTrue(screen.binSwitch.isChecked());

        screen.binSwitch.performClick();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(Bin_Service.class.getName(), stopped.getComponent().getClassName());
        screen.binSwitch.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(Bin_Service.class.getName(), started.getComponent().getClassName());

        // The field's listener saves the new size, and idling runs anything it posted before the
        // preference is read.
        screen.sizeText.setText("4096");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4096, PreferenceManager.getDefaultSharedPreferences(main).getInt(StringRes.get().binSizeKey, 0));

        // 4096 MB allow the bin 2 GiB, so a bin holding 3 GiB drops its oldest file first.
        BrowserApp app = BrowserApp.getInstance();
        File full = write(new File(app.binFolderPath), "full.mp4", new byte[0]);
        try (RandomAccessFile sparse = new RandomAccessFile(full, "rw")) {
            // setLength makes a sparse file of 3L << 30 = 3221225472 bytes without writing any
            // data; the long shift matters, as 3 << 30 would overflow int.
            sparse.setLength(3L << 30);
        }
        File photo = write(new File(app.storageRoot, "Pictures"), "cat.jpg", "a photo".getBytes());
        new WatcherStartTask().run();
        // Stopping at once and checking afterwards shows run both dropped the oversized file and
        // staged the photo before it returned.
        MediaWatcher.stopWatcher();
        assertFalse(full.exists());
        assertTrue(MediaWatcher.stagedCopy(photo.getPath()).isFile());
    }

    @Test
    public void serviceNotifiesAndStopsCleanly() throws Exception {
        StartTest.launch();
        ServiceController<Bin_Service> service = Robolectric.buildService(Bin_Service.class).create();
        // Robolectric records the notification passed to startForeground, so non-null proves the
        // service went to the foreground on create.
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull("the service runs in the foreground", shown);
        assertEquals("Recycle bin is on", shown.extras.getString(Notification.EXTRA_TITLE));
        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under id 2002.
        assertNotNull("it is posted", shadowOf(manager).getNotification(2002));
        assertNotNull("the channel exists", manager.getNotificationChannel(shown.getChannelId()));
        // Recent Android versions require a PendingIntent to state its mutability; the content
        // intent must be immutable.
        assertTrue(shadowOf(shown.contentIntent).isImmutable());
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC, service.get().getForegroundServiceType());

        service.startCommand(0, 1);
        // Both the app's watcher field and the media store observer on the external files URI must
        // be set before teardown is tested.
        waitFor("the watcher starts", () -> BrowserApp.getInstance().mediaWatcher != null
                && !shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                        .getContentObservers(MediaStore.Files.getContentUri("external")).isEmpty());
        MediaWatcher watcher = BrowserApp.getInstance().mediaWatcher;
        // destroy must clear the app's watcher, mark the old watcher stopped and remove its
        // observer.
        service.destroy();
        assertNull(BrowserApp.getInstance().mediaWatcher);
        assertTrue(watcher.stopped);
        assertTrue("the media store observer is let go", shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getContentObservers(MediaStore.Files.getContentUri("external")).isEmpty());

        // Restarted by the system in a new process, the service has no activity to build from.
        BrowserApp.instance = null;
        // With BrowserApp.instance cleared, create must still put the service in the foreground.
        assertNotNull("a restarted service runs in the foreground too",
                shadowOf(Robolectric.buildService(Bin_Service.class).create().get()).getLastForegroundNotification());
    }
}
