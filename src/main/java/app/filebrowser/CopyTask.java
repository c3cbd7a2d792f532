/*
 * Runs one queued file job as a TimerTask and picks the job by mode. Mode 0 treats the payload as
 * a path and backs that file up through MediaWatcher. When isWithinSizeLimit rejects half the
 * configured bin size, it calls MediaWatcher.deleteNextQueued first. Any other mode treats the
 * payload as a File and deletes it by absolute path.
 */
package app.filebrowser;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.TimerTask;

public final class CopyTask extends TimerTask {
   public final int mode;
   public final MediaWatcher copier;
   public final Object payload;

   public CopyTask(MediaWatcher copier, Object payload, int mode) {
      super();
      this.mode = mode;
      this.copier = copier;
      this.payload = payload;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0: {
            String path = (String)this.payload;
            try {
               File file = new File(path);
               SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BrowserApp.getInstance().activity);
               BrowserApp.getInstance().getClass();
               BrowserApp.getInstance().getClass();
               BrowserApp.getInstance().getClass();
               // Bin size is read in megabytes from the default shared preferences; when the key
               // is absent it is 0, so the size checked below is 0 too.
               int binSize = prefs.getInt(Strings.get().binSizeKey, 0);
               String ext = BrowserApp.getInstance().findFileNameWithExtension(path);
               if (BrowserApp.getInstance().sdkVersion < 23) {
                  BrowserApp.getInstance().getClass();
               } else {
                  BrowserApp.getInstance().getClass();
               }

               BrowserApp app = BrowserApp.getInstance();
               "bin start copying from: ".concat(path);
               app.getClass();
               // Half the bin size in bytes, e.g. 100 MB gives 52428800; counted in long, so sizes
               // of 2048 MB and more don't overflow.
               if (MediaWatcher.isWithinSizeLimit(null, binSize * 1048576L / 2)) {
                  MediaWatcher.backupFile(file, path, null, ext);
               } else {
                  // deleteNextQueued runs once per task, just before the same backupFile call that
                  // the other branch makes.
                  MediaWatcher.deleteNextQueued();
                  MediaWatcher.backupFile(file, path, null, ext);
               }
            } catch (Exception e) {
               e.printStackTrace();
               BrowserApp app = BrowserApp.getInstance();
               String copyErrorMessage = Strings.get().copyErrorMessage;
               app.getClass();
            }

            return;
         }
         default: {
            BrowserApp app = BrowserApp.getInstance();
            File file = (File)this.payload;
            file.getAbsolutePath();
            app.getClass();
            MediaWatcher.deleteFile(file.getAbsolutePath());
            BrowserApp.getInstance().getClass();
            return;
         }
      }
   }
}
