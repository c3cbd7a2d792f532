package listview;

import android.content.Context;
import android.widget.ListView;

/**
 * A list that an AutoScrollListener scrolls while a touch rests near its top or bottom edge.
 */
public class ScrollListView extends ListView {

    /**
     * Code-only constructor; inflating from XML needs one taking an AttributeSet.
     */
    public ScrollListView(Context context) {
        super(context);
    }
}
