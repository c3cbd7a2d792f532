/*
 * Binds the names of one folder's entries, relative to BrowserApp.tempTitle, into RecyclerView
 * rows and opens entries on request. Each bind resolves the name to a File, picks an icon by type,
 * fills in name, size and date, and ties the row checkbox to the checked array. Navigation keeps
 * shared state in BrowserApp: tempTitle is the folder being shown and folderBackStack holds the
 * folders to go back to. openFile pushes onto that stack before it loads a subfolder, and
 * popDirectory takes from it.
 */
package app.filebrowser;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import ui.Navigator;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CompoundButton;
import android.widget.ImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class FileListAdapter extends RecyclerView.Adapter<ViewHolder> {
    public final Context context;
    public final ArrayList files;
    public final FileBrowserFragment browser;
    public ArrayList selected;
    public Navigator navigator;
    /**
     * One flag per file; it is sized once from files.size() at construction and is not resized if
     * the list changes later.
     */
    public final boolean[] checked;

    /**
     * Joins a name onto the current folder and adds a separator only when one is needed: "/a/"
     * with "b.jpg" and "/a" with "b.jpg" both give "/a/b.jpg".
     */
    public static String resolvePath(String name) {
        String path = BrowserApp.getInstance().tempTitle;
        String separator = File.separator;
        if (path.endsWith(separator)) {
            return BrowserApp.getInstance().tempTitle + name;
        }
        return BrowserApp.getInstance().tempTitle + separator + name;
    }

    /**
     * Takes the most recent folder off folderBackStack, e.g. a stack of ["/s", "/s/A"] returns
     * "/s/A" and leaves ["/s"]. On an empty stack it shows the root message and returns
     * storageRoot, and the stack stays empty.
     */
    public static String popDirectory() {
        if (BrowserApp.getInstance().folderBackStack.size() >= 1) {
            int lastIndex = BrowserApp.getInstance().folderBackStack.size() - 1;
            String path = (String) BrowserApp.getInstance().folderBackStack.get(lastIndex);
            BrowserApp.getInstance().folderBackStack.remove(lastIndex);
            return path;
        }
        BrowserApp.getInstance().showToast(Strings.get().rootMessage);
        return BrowserApp.getInstance().storageRoot;
    }

    public FileListAdapter(Context context, ArrayList files, FileBrowserFragment browser) {
        this.context = context;
        this.files = files;
        this.browser = browser;
        this.selected = new ArrayList();
        this.checked = new boolean[files.size()];
    }

    @Override
    public final int getItemCount() {
        return this.files.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        FileViewHolder h = (FileViewHolder) holder;
        String name = (String) this.files.get(position);
        final CompoundButton checkBox = h.checkBox;
        final ImageView icon = h.icon;
        // The fresh listener is attached before setChecked, so any callback that setChecked fires
        // writes the restored value back into this same slot.
        checkBox.setOnCheckedChangeListener(new CheckedStateListener(this, h));
        checkBox.setChecked(this.checked[position]);

        File file = null;
        try {
            file = new File(resolvePath(name));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty name or a path that fails to resolve binds nothing further, so the row keeps
        // whatever its previous binding showed.
        if (!name.equals("") && file != null) {
            if (!file.isDirectory()) {
                // Icon lookup checks the lists in a fixed order and stops at the first match on
                // the end of the lower-cased name: thumbnail extensions, photo, zip, video, then
                // default. A generic icon is used when none match. A name whose ending is in both
                // of the first two lists gets the thumbnail.
                boolean found = false;
                String[] exts = BrowserApp.getInstance().extensions;
                int len = exts.length;

                for (int i = 0; i < len; i++) {
                    String ext = exts[i];
                    if (file.getName().toLowerCase().endsWith(ext)) {
                        try {
                            // Picasso loads the file as a 30 by 30 thumbnail in the background;
                            // the catch covers only errors raised while the request is built, and
                            // a fixed icon is set in that case.
                            Picasso loader = Picasso.get();
                            loader.getClass();
                            Uri uri = Uri.fromFile(file);
                            RequestCreator req = loader.load(uri);
                            req.resize(30, 30);
                            req.into(icon);
                        } catch (Exception e) {
                            icon.setImageResource(2131230880);
                            e.printStackTrace();
                        }
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    String[] photoExts = BrowserApp.getInstance().photoExtensions;
                    len = photoExts.length;

                    for (int i = 0; i < len; i++) {
                        String ext = photoExts[i];
                        if (file.getName().toLowerCase().endsWith(ext)) {
                            icon.setImageResource(2131230879);
                            found = true;
                            break;
                        }
                    }
                }

                if (!found) {
                    BrowserApp.getInstance().getClass();
                    if (file.getName().toLowerCase().endsWith("zip")) {
                        icon.setImageResource(2131230881);
                        found = true;
                    }
                }

                if (!found) {
                    String[] videoExts = BrowserApp.getInstance().videoExtensions;
                    len = videoExts.length;

                    for (int i = 0; i < len; i++) {
                        String ext = videoExts[i];
                        if (file.getName().toLowerCase().endsWith(ext)) {
                            icon.setImageResource(2131230877);
                            found = true;
                            break;
                        }
                    }
                }

                if (!found) {
                    String[] defaultExts = BrowserApp.getInstance().defaultExtensions;
                    len = defaultExts.length;

                    for (int i = 0; i < len; i++) {
                        String ext = defaultExts[i];
                        if (file.getName().toLowerCase().endsWith(ext)) {
                            icon.setImageResource(2131230878);
                            found = true;
                            break;
                        }
                    }
                }

                if (!found) {
                    icon.setImageResource(2131230899);
                }
            } else {
                icon.setImageResource(2131230898);
            }

            h.nameView.setText(name);
            // Size and date are filled in only while isCancelled is false; otherwise those views
            // keep their earlier text.
            if (!BrowserApp.getInstance().isCancelled) {
                String sizeLabel = Strings.get().sizeLabel;
                String size = Formatter.formatFileSize(BrowserApp.getInstance().activity, BrowserApp.getFolderSize(file));
                h.sizeView.setText(sizeLabel + ": " + size);

                String dateLabel = Strings.get().dateLabel;
                BrowserApp.getInstance().getClass();
                // The pattern gives month/day/two-digit year and 24-hour time; format accepts the
                // boxed millisecond value as a Number.
                SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
                h.dateView.setText(dateLabel + ": " + fmt.format(Long.valueOf(file.lastModified())));
            }
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the row itself.
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(2131492896, parent, false);
        return new FileViewHolder(this, itemLayoutView);
    }

    public final void openFile(File file) {
        if (file.isDirectory()) {
            BrowserApp.getInstance().folderBackStack.add(BrowserApp.getInstance().tempTitle);
            this.browser.loadDirectory(this.context, file.getAbsolutePath());
            return;
        }

        String ext = null;
        BrowserApp.getInstance().getClass();
        ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());

        try {
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if (mimeType == null) mimeType = "*/*";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            BrowserApp.getInstance().getClass();
            Uri uri = BrowserApp.getFileUri(file);
            intent.setDataAndType(uri, mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.context.startActivity(intent);
        } catch (Exception e) {
            if (ext.equals("zip")) {
                BrowserApp.getInstance().getClass();
                BrowserApp.getInstance().showToast(Strings.get().zipOpenError);
            } else {
                e.printStackTrace();
                BrowserApp.getInstance().getClass();
                BrowserApp.getInstance().showToast(Strings.get().openError);
            }
        }
    }
}
