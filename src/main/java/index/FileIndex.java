package index;

import app.filebrowser.BrowserApp;

import java.util.ArrayList;

/**
 * The absolute paths of every file under the storage root whose extension the live recovery
 * configuration looks for.
 */
public final class FileIndex {

    public static ArrayList<String> getAll() {
        BrowserApp app = BrowserApp.getInstance();
        // Read on every call, so switching useAltStrings changes the set of extensions searched.
        String[] extensions = app.useAltStrings ? app.defaultExtensions : app.extensions;
        return app.findFiles(extensions, app.storageRoot, "path");
    }
}
