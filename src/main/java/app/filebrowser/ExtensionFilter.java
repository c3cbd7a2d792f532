/*
 * Filename filter that accepts names ending in a dot plus the stored extension. The match is
 * case-sensitive, so "a.JPG" fails for "jpg".
 */
package app.filebrowser;

import java.io.File;
import java.io.FilenameFilter;

public final class ExtensionFilter implements FilenameFilter {
    public final String extension;

    public ExtensionFilter(String extension) {
        this.extension = extension;
    }

    @Override
    public final boolean accept(File file, String name) {
        return name.endsWith("." + extension);
    }
}
