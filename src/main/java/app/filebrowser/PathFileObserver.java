package app.filebrowser;

import android.os.FileObserver;

/**
 * Watches one path for every event and forwards each with a full path.
 */
public final class PathFileObserver extends FileObserver {
   public final MediaWatcher owner;
   public final String path;

   public PathFileObserver(MediaWatcher owner, String path) {
      super(path, FileObserver.ALL_EVENTS);
      this.owner = owner;
      this.path = path;
   }

   @Override
   public final void onEvent(int event, String name) {
      // name is null for events on the watched path itself, which then get that path.
      name = name == null ? this.path : this.path + "/" + name;
      this.owner.onEvent(event, name);
   }
}
