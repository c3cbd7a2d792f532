/*
 * Runs FileBrowserFragment.writeZip on the AsyncTask background thread, then sets the fragment's
 * progress to 100; writeZip catches its own exceptions, so progress still reaches 100 when writing
 * fails.
 */
package app.filebrowser;

import android.os.AsyncTask;

/**
 * Task for writing the zip file in background.
 */
public final class ZipTask extends AsyncTask<Void, Void, Void> {

    public final FileBrowserFragment fragment;

    public ZipTask(FileBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Void doInBackground(Void... params) {
        try {
            fragment.writeZip();
            fragment.progress = 100;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
