package app.filebrowser;

import android.content.ContentResolver;
import android.os.FileObserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * Recycle bin watcher. A deleted file can't be read any more, so every file in the watched
 * folders is first copied into the hidden staging folder of the bin (under its own full path), and
 * when the file is deleted or moved away its staged copy is moved into the bin folder proper.
 */
public final class MediaWatcher {
   // Guards the staged and kept copies, so a copy is never moved while it is being written.
   public static final Object fileLock = new Object();
   // Last limit CopyTask checked, in bytes; 0 or less means no limit.
   public static long limitBytes;
   public final Timer timer = new Timer("bin", true);
   public final ArrayList observers = new ArrayList();
   public final ArrayList folders = new ArrayList();
   // Backups waiting for a file's writes to settle, by path.
   public final HashMap pending = new HashMap();
   public ContentResolver resolver;
   public MediaChangeObserver mediaObserver;
   public boolean stopped;

   /**
    * The staged copy mirrors the file's full path under the staging folder, e.g.
    * /storage/DCIM/a.jpg becomes <bin>/.staging/storage/DCIM/a.jpg.
    */
   public static File stagedCopy(String path) {
      return new File(BrowserApp.getInstance().binFolderPath + "/.staging", path);
   }

   /**
    * True for a file with no staged copy, or one that changed since its copy was made.
    */
   public static boolean needsBackup(File file) {
      File staged = stagedCopy(file.getPath());
      // A missing staged copy reads as length 0 and time 0, so any existing file without one needs
      // a backup; folders and missing files never do.
      return file.isFile() && (staged.length() != file.length() || staged.lastModified() < file.lastModified());
   }

   /**
    * CopyTask passes half the bin size. True when the bin (staged and kept copies together) is
    * below it; the limit is also kept for backupFile.
    */
   public static boolean isWithinSizeLimit(Object unused, long limit) {
      limitBytes = limit;
      // The staging folder lies inside the bin folder, so staged and kept copies both count
      // towards the limit.
      return limit <= 0 || BrowserApp.getFolderSize(new File(BrowserApp.getInstance().binFolderPath)) < limit;
   }

   /**
    * Copies the file into the staging folder unless its copy is up to date. A file over the limit
    * is refused and its older copy dropped.
    */
   public static void backupFile(File file, String path, Object unused, String ext) throws IOException {
      if (!needsBackup(file)) {
         return;
      }
      // Uses the limit from the last isWithinSizeLimit call; while that is 0 or less nothing is
      // refused.
      if (limitBytes > 0 && file.length() > limitBytes) {
         deleteFile(path);
         return;
      }
      synchronized (fileLock) {
         File staged = stagedCopy(path);
         // Folders of the mirrored path may not exist yet.
         staged.getParentFile().mkdirs();
         BrowserApp.getInstance().copyFile(file, staged);
      }
   }

   /**
    * Drops the oldest kept copy in the bin folder.
    */
   public static void deleteNextQueued() {
      synchronized (fileLock) {
         File oldest = null;
         File[] kept = new File(BrowserApp.getInstance().binFolderPath).listFiles();
         for (int i = 0; kept != null && i < kept.length; i++) {
            // Only plain files count, which leaves the staging folder out; on equal times the
            // first one listed stays the oldest.
            if (kept[i].isFile() && (oldest == null || kept[i].lastModified() < oldest.lastModified())) {
               oldest = kept[i];
            }
         }
         if (oldest != null) {
            // onEvent stamps each kept copy with the time it was binned, so this drops the one
            // binned first.
            oldest.delete();
         }
      }
   }

   /**
    * Drops the staged copy of a file.
    */
   public static void deleteFile(String path) {
      synchronized (fileLock) {
         stagedCopy(path).delete();
      }
   }

   /**
    * Stops the running watcher, if any; the next start makes a new one.
    */
   public static void stopWatcher() {
      MediaWatcher watcher;
      // Read and cleared under the class lock WatcherStartTask also takes, so a start racing this
      // makes a new watcher; stop itself runs outside that lock.
      synchronized (MediaWatcher.class) {
         watcher = BrowserApp.getInstance().mediaWatcher;
         BrowserApp.getInstance().mediaWatcher = null;
      }
      if (watcher != null) {
         watcher.stop();
      }
   }

   /**
    * Watches a folder and backs up the files already in it. Staged copies of files that went away
    * while nothing watched are dropped.
    */
   public final void watch(String folder) {
      // Normalised (a trailing or doubled separator is dropped) before it is used for the observer
      // and the staging lookup.
      folder = new File(folder).getPath();
      File[] files = new File(folder).listFiles();
      synchronized (this) {
         // A missing or unreadable folder (listFiles gives null) is not watched, and a stopped
         // watcher takes no new folders.
         if (stopped || files == null) {
            return;
         }
         PathFileObserver observer = new PathFileObserver(this, folder);
         observers.add(observer);
         folders.add(folder);
         // Watching starts before the existing files are scanned, so a file written during the
         // scan is still seen.
         observer.startWatching();
         File[] staged = stagedCopy(folder).listFiles();
         for (int i = 0; staged != null && i < staged.length; i++) {
            File original = new File(folder, staged[i].getName());
            if (staged[i].isFile() && !original.exists()) {
               timer.schedule(new CopyTask(this, original, 1), 0);
            }
         }
      }
      // The first backups run on the calling thread outside the lock, so onEvent and schedule are
      // not blocked by long copies.
      for (int i = 0; i < files.length; i++) {
         if (needsBackup(files[i])) {
            new CopyTask(this, files[i].getPath(), 0).run();
         }
      }
   }

   public final void onEvent(int event, String path) {
      // Drops flag bits outside ALL_EVENTS so the equality tests below see the bare event.
      event &= FileObserver.ALL_EVENTS;
      if (event == FileObserver.DELETE || event == FileObserver.MOVED_FROM) {
         synchronized (this) {
            // A pending copy is cancelled so it does not try to copy a file that is already gone.
            CopyTask task = (CopyTask) pending.remove(path);
            if (task != null) {
               task.cancel();
            }
         }
         // Keeps the staged copy; a name already in the bin gets the time in front.
         synchronized (fileLock) {
            File staged = stagedCopy(path);
            // Only the name is kept, so same-named files from different folders meet in the bin;
            // the time prefix keeps them apart, e.g. <millis>_a.jpg.
            File kept = new File(BrowserApp.getInstance().binFolderPath, staged.getName());
            if (kept.exists()) {
               kept = new File(kept.getParent(), System.currentTimeMillis() + "_" + staged.getName());
            }
            // Nothing is binned when there is no staged copy or the rename fails.
            if (staged.isFile() && staged.renameTo(kept)) {
               kept.setLastModified(System.currentTimeMillis());
            }
         }
      } else if (event == FileObserver.CREATE || event == FileObserver.MODIFY
            || event == FileObserver.CLOSE_WRITE || event == FileObserver.MOVED_TO) {
         // Waits half a second after the last write before copying.
         schedule(path, 500);
      }
   }

   /**
    * Each event replaces the pending copy and restarts its delay, so a file written in bursts is
    * copied once, delay ms after its last event.
    */
   public final synchronized void schedule(String path, long delay) {
      if (stopped) {
         return;
      }
      CopyTask task = (CopyTask) pending.remove(path);
      if (task != null) {
         task.cancel();
      }
      task = new CopyTask(this, path, 0);
      pending.put(path, task);
      // The stopped check above keeps this off the cancelled timer, which would throw
      // IllegalStateException.
      timer.schedule(task, delay);
   }

   /**
    * Backs up the files in the watched folders that are new or changed.
    */
   public final void syncMediaStore() {
      Object[] watched;
      synchronized (this) {
         // Copied under the lock so the folder scan runs without holding it.
         watched = folders.toArray();
      }
      for (int i = 0; i < watched.length; i++) {
         File[] files = new File((String) watched[i]).listFiles();
         for (int j = 0; files != null && j < files.length; j++) {
            if (needsBackup(files[j])) {
               // Delay 0 still goes through pending, so a later event for the same file replaces
               // this copy.
               schedule(files[j].getPath(), 0);
            }
         }
      }
   }

   public final synchronized void stop() {
      // Set first; watch and schedule check it under the same lock, so they add nothing once this
      // runs.
      stopped = true;
      for (int i = 0; i < observers.size(); i++) {
         ((PathFileObserver) observers.get(i)).stopWatching();
      }
      observers.clear();
      // Queued copies are dropped; a copy already running finishes.
      timer.cancel();
      // resolver stays null when WatcherStartTask skipped registration.
      if (resolver != null) {
         resolver.unregisterContentObserver(mediaObserver);
      }
   }
}
