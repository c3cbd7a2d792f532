package g;

import android.content.Context;

import androidx.appcompat.view.menu.MenuWrapperICS;

/**
 * A support menu seen as a framework Menu.
 */
public class E_2 extends MenuWrapperICS {

    public E_2(Context context, p_2 menu) {
        super(context, menu);
    }
}
