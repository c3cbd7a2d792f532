package app.filebrowser;

import android.content.DialogInterface;

/**
 * Click listener for alert button that runs the given action on the fragment.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {

    public final FileBrowserFragment fragment;
    public final String path;

    public ActionClickListener(FileBrowserFragment fragment, String path, int mode) {
        this.fragment = fragment;
        this.path = path;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only path is passed on; mode is stored but never read here. showAlert passes the dialog
        // title as path, so the title string picks the action.
        fragment.handleAction(path);
    }

    public final int mode;
}
