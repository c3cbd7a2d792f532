/*
 * Caches a row's title and icon views in the row's tag for FileNameAdapter.
 */
package app.filebrowser;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
    public TextView title;
    public ImageView icon;
}
