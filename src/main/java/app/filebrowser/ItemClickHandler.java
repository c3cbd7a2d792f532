/*
 * Routes a list item click by mode. Mode 0 selects the matching drawer entry in the main activity,
 * mode 1 forwards a ListDialog pick, and any other mode fills a SearchView from a suggestion.
 */
package app.filebrowser;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

import dialog.ListDialog;
import test.photo.recovery.Activity_Main;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
   public final int mode;
   public final Object target;

   public ItemClickHandler(int mode, Object target) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      Object target = this.target;
      switch (this.mode) {
         case 0: {
            Activity_Main activity = (Activity_Main)target;
            activity.selectDrawerItem(position);
            return;
         }
         case 1: {
            // Selects the row and replays the click on the dialog's list with the adapter's id
            // when that list has its own listener; the dialog is closed either way.
            ListDialog listDialog = (ListDialog)target;
            AdapterView listView = listDialog.listView;
            listView.setSelection(position);
            if (listView.getOnItemClickListener() != null) {
               listView.performItemClick(view, position, listDialog.listAdapter.getItemId(position));
            }

            listDialog.dismiss();
            return;
         }
         // The adapter's Filter turns the clicked item into query text, which needs the adapter to
         // be Filterable, and passing true submits the query at once.
         default:
            ((SearchView)target).setQuery(((android.widget.Filterable)parent.getAdapter()).getFilter().convertResultToString(parent.getItemAtPosition(position)), true);
      }
   }
}
