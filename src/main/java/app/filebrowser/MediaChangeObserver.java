/*
 * Observes content changes in one of two modes set by the constructor. Mode 0 has no Handler, so
 * its callbacks run on a binder thread; each change recreates the app's folders and runs
 * MediaWatcher.syncMediaStore. Mode 1 posts to the Looper of the thread that created it and also
 * hears its own changes. When autoRequery is on, it requeries a CursorHolder's open cursor.
 */
package app.filebrowser;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import database.CursorHolder;

public final class MediaChangeObserver extends ContentObserver {
   public final int mode;
   public final Object owner;

   public MediaChangeObserver(MediaWatcher watcher) {
      super((Handler)null);
      this.mode = 0;
      this.owner = watcher;
   }

   public MediaChangeObserver(CursorHolder holder) {
      // new Handler() binds to the current thread's Looper, so this constructor must run on a
      // thread that has one.
      super(new Handler());
      this.mode = 1;
      this.owner = holder;
   }

   @Override
   public boolean deliverSelfNotifications() {
      switch (this.mode) {
         case 0:
         default:
            return super.deliverSelfNotifications();
         case 1:
            return true;
      }
   }

   @Override
   public final void onChange(boolean selfChange) {
      switch (this.mode) {
         case 0:
            this.onChange(selfChange, (Uri)null);
            return;
         default:
            CursorHolder holder = (CursorHolder)this.owner;
            if (holder.autoRequery) {
               Cursor cursor = holder.cursor;
               if (cursor != null && !cursor.isClosed()) {
                  holder.requeried = holder.cursor.requery();
               }
            }

      }
   }

   @Override
   public void onChange(boolean selfChange, Uri uri) {
      switch (this.mode) {
         case 0:
            try {
               BrowserApp.getInstance().createDirectories();
               ((MediaWatcher)this.owner).syncMediaStore();
            } catch (Exception e) {
               e.printStackTrace();
               return;
            }

            return;
         default:
            // ContentObserver's two-argument onChange calls onChange(selfChange), so mode 1
            // handles both kinds of callback in the same way.
            super.onChange(selfChange, uri);
      }
   }
}
