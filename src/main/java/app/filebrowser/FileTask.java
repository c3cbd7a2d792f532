package app.filebrowser;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;

/**
 * Variant 0 deletes the path. Any other variant moves a file into DCIM under storageRoot. Both
 * show a progress dialog before the work and dismiss it after.
 */
public final class FileTask extends AsyncTask {
    public ProgressDialog progressDialog;
    public final int variant;
    public final BrowserApp owner;
    public final String path;
    public final Fragment fragment;

    public FileTask(BrowserApp owner,
            String path, Fragment fragment, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.path = path;
        this.fragment = fragment;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.variant) {
            case 0: {
                // it takes single / selected file path on storage.
                File file = new File(this.path);

                // It ensures that selected file is a directory
                if (file.isDirectory()) {

                    // Get the list of Files and folders of inner directory; it is null when the
                    // folder cannot be read.
                    String[] entries = file.list();
                    for (int i = 0;
                            entries != null && i < entries.length;
                            ++i) {
                        // Deletes each entry of the directory the same way, so a subfolder goes
                        // with all it holds.
                        new FileTask(this.owner, new File(file, entries[i]).getPath(), null, 0)
                                .doInBackground(params);
                    }
                    file.delete();
                } else {
                    // It deletes a single file from storage.
                    file.delete();
                }
                return null;
            }
            default: {
                Void[] voidArr2 = (Void[]) params;
                // it takes single / selected file path on storage.
                File source = new File(this.path);

                // In the move variant, directories are left untouched.
                if (!source.isDirectory()) {
                    // Builds the DCIM path under the storage root.
                    StringBuilder builder = new StringBuilder();
                    BrowserApp owner = this.owner;
                    owner.dcimPath = builder.append(owner.storageRoot).append("/DCIM").toString();

                    // Generate the write path and file name with extension.
                    File dest =
                            new File(
                                    owner.dcimPath
                                            + "/"
                                            + source.getName());

                    // Nothing is copied or deleted unless both the usable space and the available
                    // memory exceed 50 (MB by the method names).
                    if (BrowserApp.getUsableSpaceMb(
                            BrowserApp.getInstance().storageRoot) > 50.0f
                            && owner.getAvailableMemoryMb() > 50L) {
                        // The source goes only once it is copied, and stays when the copy fails or
                        // when it already is the file in DCIM.
                        try {
                            owner.copyFile(source, dest);
                            if (!dest.getAbsoluteFile().equals(source.getAbsoluteFile())) {
                                source.delete();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
                return null;
            }
        }
    }

    /**
     * AsyncTask runs onPreExecute before the background work, so progressDialog is set by the time
     * this runs.
     */
    @Override
    public final void onPostExecute(Object result) {
        switch (this.variant) {
            case 0:
                Void void0 = (Void) result;
                Fragment fragment0 = this.fragment;
                String str = this.owner.tempTitle;

                // Refreshes the storage browser listing.
                if (fragment0 != null
                        && fragment0.getTag() != null
                        && fragment0.getTag().equals("storage_fb")) {
                    FileBrowserFragment fileBrowserFragment =
                            (FileBrowserFragment) fragment0;
                    fileBrowserFragment.loadDirectory(this.owner.activity, str);
                }
                progressDialog.dismiss();
                break;
            default:
                Void void1 = (Void) result;
                Fragment fragment1 = this.fragment;
                String str2 = this.owner.tempTitle;

                // Refreshes the storage browser listing.
                if (fragment1 != null
                        && fragment1.getTag() != null
                        && fragment1.getTag().equals("storage_fb")) {
                    FileBrowserFragment fileBrowserFragment1 =
                            (FileBrowserFragment) fragment1;
                    fileBrowserFragment1.loadDirectory(this.owner.activity, str2);
                }
                progressDialog.dismiss();
                break;
        }
    }

    @Override
    public final void onPreExecute() {
        // The fourth argument makes the dialog indeterminate, since the work reports no progress.
        switch (this.variant) {
            case 0:
                this.progressDialog =
                        ProgressDialog.show(
                                this.owner.activity,
                                Strings.getInstance().clearTitle,
                                Strings.getInstance().clearMessage,
                                true);
                break;
            default:
                this.progressDialog =
                        ProgressDialog.show(
                                this.owner.activity,
                                Strings.getInstance().scanTitle,
                                Strings.getInstance().scanMessage,
                                true);
                break;
        }
    }
}
