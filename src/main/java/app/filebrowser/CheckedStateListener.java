/*
 * Stores each checkbox change in the adapter's checked array at the holder's current adapter
 * position, so the state outlives row recycling and rebinding.
 */
package app.filebrowser;

import android.widget.CompoundButton;

public final class CheckedStateListener implements CompoundButton.OnCheckedChangeListener {
   public final FileListAdapter adapter;
   public final FileViewHolder holder;

   public CheckedStateListener(FileListAdapter adapter, FileViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      this.adapter.checked[this.holder.getAdapterPosition()] = isChecked;
   }
}
