/*
 * Fills a list with rows that show an entry name and an icon, and reuses rows through a holder
 * kept in each view's tag. The icon is picked by matching the name against the photo, video and
 * audio folder labels from Strings, with a default icon for every other name.
 */
package app.filebrowser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public final class FileNameAdapter extends BaseAdapter {
   public final Context context;
   public final ArrayList files;

   public FileNameAdapter(Context context, ArrayList files) {
      this.context = context;
      this.files = files;
   }

   @Override
   public final int getCount() {
      return this.files.size();
   }

   @Override
   public final Object getItem(int position) {
      return this.files.get(position);
   }

   @Override
   public final long getItemId(int position) {
      // Every row reports id 0, so ids cannot tell rows apart.
      return 0L;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      ItemViewHolder holder;
      // A null convertView means a fresh row: it is inflated, and its title and icon views are
      // looked up once and stored in the tag. Recycled rows read the holder back from the tag.
      if (convertView == null) {
         holder = new ItemViewHolder();
         LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         convertView = inflater.inflate(2131492921, parent, false);
         holder.title = (TextView)convertView.findViewById(2131296539);
         holder.icon = (ImageView)convertView.findViewById(2131296424);
         convertView.setTag(holder);
      } else {
         holder = (ItemViewHolder)convertView.getTag();
      }

      try {
         String name = (String)this.files.get(position);
         File file = new File(BrowserApp.getInstance().tempTitle + "/" + name);
         BrowserApp app = BrowserApp.getInstance();
         file.getName();
         file.isDirectory();
         String currentPath = BrowserApp.getInstance().tempTitle;
         app.getClass();
         holder.title.setText(name);
         if (name.equals(Strings.get().photoFolderLabel)) {
            holder.icon.setBackgroundResource(2131230873);
            return convertView;
         }

         if (name.equals(Strings.get().videoFolderLabel)) {
            holder.icon.setBackgroundResource(2131230874);
            return convertView;
         }

         if (name.equals(Strings.get().audioFolderLabel)) {
            holder.icon.setBackgroundResource(2131230872);
            return convertView;
         }

         holder.icon.setBackgroundResource(2131230875);
      } catch (Exception e) {
         BrowserApp app = BrowserApp.getInstance();
         e.toString();
         app.getClass();
      }

      return convertView;
   }
}
