package app.filebrowser;

import android.provider.MediaStore;

/**
 * Starts the bin's watcher unless one runs: it watches the storage root and its media folders and
 * resyncs on media store changes.
 */
public final class WatcherStartTask implements Runnable {

   @Override
   public final void run() {
      BrowserApp app = BrowserApp.getInstance();
      MediaWatcher watcher;
      // Checked and set under the class lock stopWatcher uses, so two starts never make two
      // watchers.
      synchronized (MediaWatcher.class) {
         if (app.mediaWatcher != null) {
            return;
         }
         watcher = new MediaWatcher();
         app.mediaWatcher = watcher;
      }
      try {
         // Under the watcher's lock, so a stop either comes first and registration is skipped, or
         // comes after and finds the resolver to unregister.
         synchronized (watcher) {
            // Without an activity no media observer is registered, but the folders are still
            // watched.
            if (!watcher.stopped && app.activity != null) {
               watcher.resolver = app.activity.getApplicationContext().getContentResolver();
               watcher.mediaObserver = new MediaChangeObserver(watcher);
               watcher.resolver.registerContentObserver(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), true, watcher.mediaObserver);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      // Folders that don't exist are skipped by watch.
      String[] folders = {"", "/DCIM", "/DCIM/Camera", "/Pictures", "/Movies", "/Music", "/Download", "/Documents"};
      // The empty entry watches the storage root itself; each folder is watched only at its own
      // level.
      for (int i = 0; i < folders.length; i++) {
         watcher.watch(app.storageRoot + folders[i]);
      }
   }
}
