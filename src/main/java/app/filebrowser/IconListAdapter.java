/*
 * Shows each label in the framework's one-line text row, with the fragment's icon drawn to its
 * left.
 */
package app.filebrowser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Rows of the recovery list: each label with the fragment's icon before it.
 */
public final class IconListAdapter extends ArrayAdapter<String> {
    public final AdListFragment fragment;
    public final int mode;

    public IconListAdapter(AdListFragment fragment, Context context, String[] labels, int mode) {
        super(context, android.R.layout.simple_list_item_1, labels);
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because simple_list_item_1 is a bare TextView.
        TextView row = (TextView) super.getView(position, convertView, parent);
        // iconResId is read on every bind, so rows rebound after it changes show the new icon; the
        // zeros leave the other sides empty.
        row.setCompoundDrawablesWithIntrinsicBounds(fragment.iconResId, 0, 0, 0);
        return row;
    }
}
