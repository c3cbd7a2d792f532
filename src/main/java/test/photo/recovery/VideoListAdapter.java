/*
 * Builds the video gallery's rows from an array of files. The constructor keeps the regular files
 * whose lower-cased names end in a dot plus one of BrowserApp's video extensions, in sorted order.
 * onBindViewHolder fills a row, taking a frame with takeFrame the first time a file is bound and
 * caching the result, null included, in frames. Each Row remembers the file it last showed, so a
 * tap opens that file with a view intent.
 */
package test.photo.recovery;

import app.filebrowser.BrowserApp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Rows of the video gallery: a frame of the video above its file name. A tap opens the video. The
 * frame is taken the first time a row shows; a video it can't be taken from shows no frame.
 */
public final class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.Row> {

    /**
     * Adapter positions index this list directly, so its order is the sorted order of the input
     * array.
     */
    public final ArrayList<File> videos = new ArrayList<File>();
    /**
     * Also holds null for files whose frame could not be taken, so those files are not tried again
     * on later binds.
     */
    public final HashMap<File, Bitmap> frames = new HashMap<File, Bitmap>();

    /**
     * Keeps the files whose names end with one of the video extensions, by name.
     */
    public VideoListAdapter(File[] files) {
        // A null array leaves the adapter empty, with a count of zero.
        if (files == null) {
            return;
        }
        // Sorts the caller's array in place, by the File ordering of paths.
        Arrays.sort(files);
        for (File file : files) {
            for (String ext : BrowserApp.getInstance().videoExtensions) {
                // Lower-casing means "clip.MP4" matches the extension "mp4". The break stops a
                // file from being added twice when more than one extension matches.
                if (file.isFile() && file.getName().toLowerCase().endsWith("." + ext)) {
                    videos.add(file);
                    break;
                }
            }
        }
    }

    public static Bitmap takeFrame(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            // Any failure, such as an unreadable or non-video file, goes to the catch and gives
            // null, which leaves the row without an image.
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Release has its own try, so an exception while releasing is printed and the value
            // already returned from the try or catch still stands.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final int getItemCount() {
        return videos.size();
    }

    @Override
    public final Row onCreateViewHolder(ViewGroup parent, int viewType) {
        // Turns 120 density-independent units into pixels: at density 2.0 a row is 240 px wide
        // with a 240 by 240 frame.
        int size = (int) (120 * parent.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView frame = new ImageView(parent.getContext());
        frame.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(frame, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(parent.getContext());
        layout.addView(name);
        return new Row(layout, frame, name);
    }

    @Override
    public final void onBindViewHolder(Row row, int position) {
        File file = videos.get(position);
        // Checks containsKey rather than get, so a cached null counts as already tried.
        if (!frames.containsKey(file)) {
            frames.put(file, takeFrame(file));
        }
        // Set on every bind, because RecyclerView reuses Row objects for other positions.
        row.file = file;
        row.frame.setImageBitmap(frames.get(file));
        row.name.setText(file.getName());
    }

    public static final class Row extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView frame;
        public final TextView name;
        public File file;

        public Row(View view, ImageView frame, TextView name) {
            super(view);
            this.frame = frame;
            this.name = name;
            // The row is its own listener and reads file when clicked, so a reused row opens the
            // file it shows now.
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(BrowserApp.getFileUri(file), "video/*");
                // Lets the receiving app read the content URI. A failure such as having no app for
                // the intent is printed and dropped.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                view.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
