/*
 * Adapts items for two kinds of list, chosen by constructor. Mode 0 shows the given strings in a
 * layout with a text view and puts a fixed icon beside each of the first five; the icon at
 * position 1 depends on BrowserApp.useAltStrings. Mode 1 starts empty, uses the platform text1
 * view and reports each position as a stable id.
 */
package app.filebrowser;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import test.photo.recovery.Activity_Main;

public final class ToolbarIconAdapter extends ArrayAdapter {
   public final int mode;

   public ToolbarIconAdapter(Activity_Main activity, String[] items) {
      super(activity, 2131492920, 2131296440, (Object[])items);
      this.mode = 0;
   }

   public ToolbarIconAdapter(ContextThemeWrapper wrapper, int resource) {
      // Passes no array, so the adapter starts empty and items must be added later.
      super(wrapper, resource, android.R.id.text1);
      this.mode = 1;
   }

   @Override
   public long getItemId(int position) {
      switch (this.mode) {
         case 0:
         default:
            return super.getItemId(position);
         // Ids equal positions in this mode, and hasStableIds reports true to match.
         case 1:
            return (long)position;
      }
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      switch (this.mode) {
         case 0: {
            // super.getView inflates or reuses the row and sets its text; only the icon is added
            // here.
            convertView = super.getView(position, convertView, parent);
            ImageView icon = (ImageView)convertView.findViewById(2131296439);
            BrowserApp.getInstance().getClass();
            BrowserApp.getInstance().getClass();
            BrowserApp.getInstance().getClass();
            BrowserApp.getInstance().getClass();
            BrowserApp.getInstance().getClass();
            // Only positions 0 to 4 set an icon, so a recycled row at any later position keeps the
            // icon it already had.
            if (position == 0) {
               icon.setImageResource(2131230864);
            } else if (position == 1) {
               BrowserApp.getInstance().getClass();
               BrowserApp.getInstance().getClass();
               BrowserApp.getInstance().getClass();
               if (BrowserApp.getInstance().useAltStrings) {
                  icon.setImageResource(2131230844);
               } else {
                  BrowserApp.getInstance().getClass();
                  icon.setImageResource(2131230859);
               }
            } else if (position == 2) {
               icon.setImageResource(2131230854);
            } else if (position == 3) {
               icon.setImageResource(2131230865);
            } else if (position == 4) {
               icon.setImageResource(2131230853);
            }

            return convertView;
         }
         case 1:
         default:
            return super.getView(position, convertView, parent);
      }
   }

   @Override
   public boolean hasStableIds() {
      switch (this.mode) {
         case 0:
         default:
            return super.hasStableIds();
         case 1:
            return true;
      }
   }
}
