/*
 * Holds the views of one file row and opens that row's entry when it is tapped. A tap does nothing
 * until the adapter's navigator is set. After that it calls BrowserApp.showAdIfDue and resolves
 * the tapped name against tempTitle. A folder is loaded into the navigator's host fragment after
 * the current folder is pushed onto folderBackStack; a file is sent to a viewer app.
 */
package app.filebrowser;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import ui.Navigator;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

public final class FileViewHolder extends ViewHolder implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final ImageView icon;
    public final TextView nameView;

    public final TextView sizeView;
    public final TextView dateView;
    public final CheckBox checkBox;

    public FileViewHolder(FileListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.icon = itemView.findViewById(2131296423);
        this.nameView = itemView.findViewById(2131296541);
        this.sizeView = itemView.findViewById(2131296540);
        this.dateView = itemView.findViewById(2131296538);
        this.checkBox = itemView.findViewById(2131296365);
        // The whole row is the click target, not just the name.
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        Navigator navigator = this.adapter.navigator;
        if (navigator != null) {
            int position = this.getAdapterPosition();
            BrowserApp.getInstance().showAdIfDue();
            // The name comes from BrowserApp.pendingFiles at the holder's adapter position, so
            // that list must line up with the adapter's rows.
            String fileName = (String) BrowserApp.getInstance().pendingFiles.get(position);
            FileBrowserFragment browser = (FileBrowserFragment) navigator.host;

            String path = BrowserApp.getInstance().tempTitle;
            String separator = File.separator;
            // Same separator rule as FileListAdapter.resolvePath: a separator is added only when
            // tempTitle lacks a trailing one.
            if (path.endsWith(separator)) {
                path = BrowserApp.getInstance().tempTitle + fileName;
            } else {
                path = BrowserApp.getInstance().tempTitle + separator + fileName;
            }

            File file = new File(path);
            if (file.isDirectory()) {
                BrowserApp.getInstance().folderBackStack.add(BrowserApp.getInstance().tempTitle);
                browser.loadDirectory(browser.getActivity(), file.getAbsolutePath());
            } else {
                BrowserApp.getInstance().getClass();
                String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());

                try {
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                    // MimeTypeMap gives null for unknown or missing extensions, and the wildcard
                    // type then lets any viewer match.
                    if (mimeType == null) mimeType = "*/*";

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    BrowserApp.getInstance().getClass();
                    Uri uri = BrowserApp.getFileUri(file);
                    intent.setDataAndType(uri, mimeType);
                    // Lets the receiving app read the file uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    browser.startActivity(intent);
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
    }
}
