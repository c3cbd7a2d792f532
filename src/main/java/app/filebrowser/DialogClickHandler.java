/*
 * Handles a dialog button press in one of two modes, and which button was pressed makes no
 * difference. Mode 0 opens the system page for granting this app all-files access, but only when
 * the stored action string matches Strings.allFilesAction. Any other mode renames the fragment's
 * selected file to the text typed in an EditText and reloads the current folder.
 */
package app.filebrowser;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.EditText;

import java.io.File;

import test.photo.recovery.Activity_Main;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
   public final int mode;
   public final Object owner;
   public final Object data;

   public DialogClickHandler(int mode, Object owner, Object data) {
      this.mode = mode;
      this.owner = owner;
      this.data = data;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.mode) {
         case 0: {
            Context activity = (Activity_Main)this.owner;
            String action = (String)this.data;
            activity.getClass();
            String allFilesAccess = Strings.get().allFilesAccess;
            if (action.equals(Strings.get().allFilesAction)) {
               Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
               // Builds a package uri holding this app's package name, so the settings page opens
               // for this app alone.
               Uri uri = Uri.fromParts("package", activity.getPackageName(), (String) null);
               intent.setData(uri);
               activity.startActivity(intent);
            }

            return;
         }
         default: {
            FileBrowserFragment browser = (FileBrowserFragment)this.owner;
            String newName = ((EditText)this.data).getText().toString();

            try {
               File file = new File(browser.selectedPath);
               File parent = file.getParentFile();
               // The new name stays in the old file's folder; a path with no parent makes
               // getParentFile return null, and the exception then skips the reload.
               File renamed = new File(parent.getAbsolutePath(), newName);
               // A name that another file already holds is refused, so that file is kept; a change
               // of case alone goes through, as shared storage ignores case. A refused or failed
               // rename leaves the old name in the refreshed listing.
               if (!renamed.exists() || newName.equalsIgnoreCase(file.getName())) {
                  file.renameTo(renamed);
               }
               BrowserApp app = BrowserApp.getInstance();
               renamed.getAbsolutePath();
               app.getClass();
               // openFile on the current folder pushes tempTitle onto folderBackStack and loads
               // that folder again, so the listing shows the result of the rename.
               browser.adapter.openFile(new File(BrowserApp.getInstance().tempTitle));
               return;
            } catch (Exception e) {
               e.printStackTrace();
               return;
            }
         }
      }
   }
}
