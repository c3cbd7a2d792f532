package dialog;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

/**
 * A drop-down list that picks an item for listView from the rows of listAdapter.
 */
public class ListDialog extends ListPopupWindow {
    /**
     * Both fields start null until a caller sets them.
     */
    public AdapterView listView;
    public ListAdapter listAdapter;

    public ListDialog(Context context) {
        super(context);
    }
}
