/*
 * Runs the main screen. onCreate hands this activity to the shared BrowserApp singleton, builds a
 * navigation drawer from a string array, shows either the bin-service start fragment or an
 * AdListFragment, and then asks for storage permissions or all-files access. selectDrawerItem acts
 * on a drawer index, the home button opens or closes the same drawer, and back is routed to the
 * current fragment by its tag. Much of the state lives in BrowserApp rather than here (current
 * fragment, fragment manager, resources, the useAltStrings flag), so onCreate must set it before
 * the other methods read it. Permission requests use request code 1, which
 * onRequestPermissionsResult matches.
 */
package test.photo.recovery;

import app.filebrowser.ActionBarToggleHelper;
import app.filebrowser.AdListFragment;
import app.filebrowser.BrowserApp;
import app.filebrowser.ToolbarIconAdapter;
import app.filebrowser.FileBrowserFragment;
import app.filebrowser.ItemClickHandler;
import app.filebrowser.MenuListFragment;
import app.filebrowser.DialogClickHandler;
import app.filebrowser.SettingsFragment;
import app.filebrowser.StringRes;


import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import androidx.core.content.PermissionChecker;

@SuppressLint("RtlHardcoded")
public class Activity_Main extends Activity {
    public static final int HOME_ITEM = 0;
    /**
     * These four fields are set only in onCreate; selectDrawerItem, onConfigurationChanged,
     * onOptionsItemSelected and onPostCreate dereference them, so none of those may run before
     * onCreate.
     */
    public DrawerLayout drawerLayout;
    public ListView drawerList;
    public ActionBarToggleHelper drawerToggle;
    public String[] sectionTitles;

    /**
     * Checks the three permissions against the activity held by BrowserApp and collects each one
     * whose result is not 0, the granted value; with none missing it does nothing. The request
     * uses code 1 so that onRequestPermissionsResult recognises the answer.
     */
    public static void requestStoragePermissions() {
        int writeState =
                PermissionChecker.checkSelfPermission(
                        BrowserApp.getInstance().activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        int internetState =
                PermissionChecker.checkSelfPermission(
                        BrowserApp.getInstance().activity, "android.permission.INTERNET");
        int networkState =
                PermissionChecker.checkSelfPermission(
                        BrowserApp.getInstance().activity, "android.permission.ACCESS_NETWORK_STATE");
        ArrayList missingPermissions = new ArrayList();
        if (writeState != 0) {
            missingPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (internetState != 0) {
            missingPermissions.add("android.permission.INTERNET");
        }
        if (networkState != 0) {
            missingPermissions.add("android.permission.ACCESS_NETWORK_STATE");
        }
        if (!missingPermissions.isEmpty()) {
            Activity activity = BrowserApp.getInstance().activity;
            String[] permissions = (String[]) missingPermissions.toArray(new String[missingPermissions.size()]);
            // A null or empty entry rejects the whole request with IllegalArgumentException before
            // anything is sent.
            String errorMessage = null;
            for (String permission : permissions) {
                if (TextUtils.isEmpty(permission)) {
                    errorMessage =
                            "Permission request for permissions "
                                    + Arrays.toString(permissions)
                                    + " must not contain null or empty values";
                    break;
                }
            }
            if (errorMessage != null) {
                throw new IllegalArgumentException(errorMessage);
            }
            // Below SDK 23 no runtime request is made, since permissions are granted at install
            // there.
            if (Build.VERSION.SDK_INT >= 23) {
                ActivityCompat.requestPermissions(activity, permissions, 1);
            }
        }
    }

    /**
     * Index 0 shows the rate dialog, 1 shows the folder browser when useAltStrings is set and a
     * choice dialog otherwise, 2 opens the storage folder fragment, 3 shows an alert and 4
     * finishes the activity. Any other index only marks the row and closes the drawer.
     */
    public final void selectDrawerItem(int i) {
        BrowserApp.getInstance().getClass();
        BrowserApp.getInstance().getClass();
        BrowserApp.getInstance().getClass();
        BrowserApp.getInstance().getClass();
        BrowserApp.getInstance().getClass();
        if (i == 0) {
            BrowserApp.getInstance().showRateDialog();
        } else if (i == 1) {
            BrowserApp.getInstance().getClass();
            BrowserApp.getInstance().getClass();
            BrowserApp.getInstance().getClass();
            if (BrowserApp.getInstance().useAltStrings) {
                BrowserApp instance = BrowserApp.getInstance();
                if (instance.useAltStrings) {
                    instance.showFragment(StringRes.get().folderBrowserTitle);
                } else {
                    instance.showChoiceDialog(
                            StringRes.get().titleConfirm,
                            StringRes.get().messageConfirm,
                            StringRes.get().okLabel,
                            StringRes.get().titleConfirm,
                            StringRes.get().cancelLabel);
                }
            } else {
                BrowserApp.getInstance().getClass();
                BrowserApp instance2 = BrowserApp.getInstance();
                instance2.getClass();
                instance2.showChoiceDialog(
                        StringRes.get().choiceTitle,
                        StringRes.get().choiceMessage,
                        StringRes.get().okLabel,
                        StringRes.get().choiceOption,
                        StringRes.get().cancelLabel);
            }
        } else if (i == 2) {
            BrowserApp instance3 = BrowserApp.getInstance();
            instance3.getClass();
            instance3.tempTitle = instance3.storageRoot;
            instance3.showFragment(StringRes.get().storageFolderTitle);
        } else if (i == 3) {
            BrowserApp instance4 = BrowserApp.getInstance();
            instance4.getClass();
            instance4.showAlert(
                    StringRes.get().alertTitle,
                    StringRes.get().alertTitle,
                    StringRes.get().alertButton);
        } else if (i == 4) {
            // finish does not return from this method, so the row below is still checked and the
            // drawer still closed.
            finish();
        }
        // Runs for every index, out-of-range ones included, and relies on drawerList and
        // drawerLayout having been found in onCreate.
        this.drawerList.setItemChecked(i, true);
        this.drawerLayout.closeDrawer(this.drawerList);
    }

    /**
     * Only a current fragment with a non-empty tag is handled: "fb" calls
     * MenuListFragment.showWarningIfNeeded, "storage_fb" calls moveSelected on the
     * FileBrowserFragment, and any other tag, such as the "ar" or "pr" that onCreate sets, does
     * nothing. super.onBackPressed is never called, so back does not finish the activity here.
     */
    @Override
    public final void onBackPressed() {
        try {
            if (!(BrowserApp.getInstance().currentFragment == null)
                    && !(BrowserApp.getInstance().currentFragment.getTag() == null)
                    && !"".equals(BrowserApp.getInstance().currentFragment.getTag())) {
                if ("fb".equals(BrowserApp.getInstance().currentFragment.getTag())) {
                    MenuListFragment menuListFragment = (MenuListFragment) BrowserApp.getInstance().currentFragment;
                    menuListFragment.getClass();
                    MenuListFragment.showWarningIfNeeded();
                } else if ("storage_fb".equals(BrowserApp.getInstance().currentFragment.getTag())) {
                    ((FileBrowserFragment) BrowserApp.getInstance().currentFragment).moveSelected();
                }
            }
        } catch (Exception e) {
            // A failed cast lands here, for example a fragment tagged "fb" that is not a
            // MenuListFragment; the trace is printed and back does nothing more.
            BrowserApp instance = BrowserApp.getInstance();
            String str = StringRes.get().errorBack;
            instance.getClass();
            e.printStackTrace();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        ActionBarToggleHelper actionBarToggleHelper = this.drawerToggle;
        // The toggle needs re-syncing after a configuration change; drawerToggle exists only once
        // onCreate has run.
        actionBarToggleHelper.navigator.syncState();
        actionBarToggleHelper.updateNavigationIcon();
    }

    /**
     * Order matters: resources and the fragment manager are stored in BrowserApp first, because
     * the section titles below read BrowserApp.resources and the later fragment transactions go
     * through BrowserApp.fragmentManager.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492893);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        BrowserApp.getInstance().initResources(getResources(), this);
        BrowserApp.getInstance().fragmentManager = getFragmentManager();
        try {
            // Through reflection, ViewConfiguration's sHasPermanentMenuKey is forced to false so
            // the action bar behaves as if there were no hardware menu key and shows its overflow
            // menu. If the field is missing or cannot be set, the exception is printed and
            // start-up continues.
            ViewConfiguration viewConfiguration = ViewConfiguration.get(this);
            Field declaredField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (!(declaredField == null)) {
                declaredField.setAccessible(true);
                declaredField.setBoolean(viewConfiguration, false);
            }
        } catch (Exception e) {
            BrowserApp instance = BrowserApp.getInstance();
            String str = StringRes.get().errorPermanentMenu;
            instance.getClass();
            e.printStackTrace();
        }
        BrowserApp.getInstance().getClass();
        BrowserApp.getInstance().getClass();
        BrowserApp.getInstance().getClass();
        BrowserApp.getInstance().getClass();
        BrowserApp.getInstance().getClass();
        BrowserApp.getInstance().getClass();
        // useAltStrings picks which of two string arrays supplies the drawer titles; the adapter
        // below gets whichever one is chosen.
        if (BrowserApp.getInstance().useAltStrings) {
            this.sectionTitles =
                    BrowserApp.getInstance().resources.getStringArray(2130903040);
        } else {
            BrowserApp.getInstance().getClass();
            BrowserApp.getInstance().getClass();
            this.sectionTitles =
                    BrowserApp.getInstance().resources.getStringArray(2130903056);
        }
        // Both drawer views must be found before selectDrawerItem(0) below, which uses them.
        this.drawerLayout = (DrawerLayout) findViewById(2131296394);
        this.drawerList = (ListView) findViewById(2131296334);
        ToolbarIconAdapter drawerAdapter = new ToolbarIconAdapter(this, this.sectionTitles);
        this.drawerList.setAdapter(drawerAdapter);
        this.drawerList.setOnItemClickListener(new ItemClickHandler(0, this));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // The helper is built with the drawer layout and also registered as its listener, so
        // drawer open and close events reach it.
        this.drawerToggle = new ActionBarToggleHelper(this, this, this.drawerLayout);
        this.drawerLayout.setDrawerListener(this.drawerToggle);
        // A null bundle means a fresh start, so index 0, the rate dialog, is shown once and not
        // again when the activity is recreated from saved state.
        if (bundle == null) {
            selectDrawerItem(0);
        }
        BrowserApp.getInstance().getClass();
        boolean isBinServiceRunning = BrowserApp.isBinServiceRunning();
        // When the bin service is running, its start fragment is shown. Otherwise an
        // AdListFragment replaces the container, tagged "ar" or "pr" depending on useAltStrings,
        // and the bin service is started unless the bin screen's switch turned it off.
        if (isBinServiceRunning) {
            BrowserApp instance2 = BrowserApp.getInstance();
            BrowserApp.getInstance().getClass();
            instance2.tempTitle = null;
            BrowserApp.getInstance()
                    .showFragment(
                            StringRes.get()
                                    .startFragment);
        } else {
            // An absent preference counts as on, so a first run starts the bin.
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(SettingsFragment.BIN_ON_KEY, true)) {
                SettingsFragment.startBin(this);
            }
            BrowserApp.getInstance().getClass();
            BrowserApp.getInstance().getClass();
            BrowserApp.getInstance().getClass();
            BrowserApp.getInstance().getClass();
            BrowserApp.getInstance().getClass();
            BrowserApp.getInstance().getClass();
            BrowserApp.getInstance().getClass();
            if (BrowserApp.getInstance().useAltStrings) {
                // currentFragment is stored before the transaction so onBackPressed sees the new
                // fragment; the two branches differ only in the tag.
                BrowserApp.getInstance().currentFragment = new AdListFragment();
                BrowserApp.getInstance()
                        .fragmentManager
                        .beginTransaction()
                        .replace(
                                2131296373,
                                BrowserApp.getInstance().currentFragment,
                                "ar")
                        .commit();
            } else {
                BrowserApp.getInstance().currentFragment = new AdListFragment();
                BrowserApp.getInstance()
                        .fragmentManager
                        .beginTransaction()
                        .replace(
                                2131296373,
                                BrowserApp.getInstance().currentFragment,
                                "pr")
                        .commit();
            }
        }
        BrowserApp.getInstance().getClass();
        // Below SDK 30 the runtime permission request is used and the method ends. From SDK 30,
        // all-files access is checked through Environment.isExternalStorageManager instead.
        if (Build.VERSION.SDK_INT < 30) {
            requestStoragePermissions();
            return;
        }
        if (!Environment.isExternalStorageManager()) {
            String storageTitle = StringRes.get().storageTitle;
            String storageMessage = StringRes.get().storageMessage;
            String positiveLabel = StringRes.get().okLabel;
            try {
                // Failing to build or show the dialog is printed and start-up carries on without
                // it.
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle(storageTitle);
                dialog.setMessage(storageMessage);
                dialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        positiveLabel,
                        new DialogClickHandler(0, this, storageTitle));
                // Not cancelable, so back and outside touches do not dismiss it; the single
                // positive button, handled by DialogClickHandler with the title, is the only way
                // out.
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the action bar items whose ids onOptionsItemSelected handles.
        getMenuInflater().inflate(2131558401, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The home button toggles the start drawer.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        ActionBarToggleHelper actionBarToggleHelper = this.drawerToggle;
        actionBarToggleHelper.getClass();
        boolean handled = false;
        if (!(menuItem == null) && menuItem.getItemId() == android.R.id.home) {
            DrawerLayout drawer = actionBarToggleHelper.drawer;
            // An open drawer locked open is not closed, and a drawer locked closed is not opened.
            int lockMode = drawer.getDrawerLockMode(GravityCompat.START);
            View drawerView = this.drawerList;
            // isDrawerVisible is also true while the drawer is only partly slid out, so a tap
            // mid-slide closes it rather than opening it fully.
            if ((drawerView != null ? drawer.isDrawerVisible(drawerView) : false) && lockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
                View startDrawer = this.drawerList;
                if (!(startDrawer == null)) {
                    drawer.closeDrawer(startDrawer);
                    return true;
                }
                // Reached only when drawerList is null; the open branch below throws the same
                // message in that case.
                throw new IllegalArgumentException(
                        "No drawer view found with gravity "
                                + "START");
            } else if (lockMode == DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                return true;
            } else {
                View startDrawer = this.drawerList;
                if (!(startDrawer == null)) {
                    drawer.openDrawer(startDrawer);
                    return true;
                }
                throw new IllegalArgumentException(
                        "No drawer view found with gravity "
                                + "START");
            }
        } else {
            // For other items, one id finishes the activity and reports it handled through
            // handled, one shows the rate dialog and returns at once, and unknown ids get the
            // default handling.
            switch (menuItem.getItemId()) {
                case 2131296330:
                    finish();
                    handled = true;
                    break;
                case 2131296331:
                    BrowserApp.getInstance().showRateDialog();
                    return true;
                default:
                    return super.onOptionsItemSelected(menuItem);
            }
        }
        return handled;
    }

    @Override
    public final void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // onPostCreate runs after onCreate and any restore of saved state, so the icon is updated
        // once the drawer's state has been applied.
        this.drawerToggle.updateNavigationIcon();
    }

    /**
     * Handles only request code 1, the code requestStoragePermissions sends; other codes are
     * ignored.
     */
    @Override
    public final void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            HashMap resultByPermission = new HashMap();
            // All three start as granted (0), so a permission left out of the request because it
            // was already granted counts as granted instead of being absent from the map.
            Integer granted = Integer.valueOf(0);
            resultByPermission.put("android.permission.WRITE_EXTERNAL_STORAGE", granted);
            resultByPermission.put("android.permission.INTERNET", granted);
            resultByPermission.put("android.permission.ACCESS_NETWORK_STATE", granted);
            // An empty result array, which the platform passes when the request is interrupted,
            // ends the method without any alert.
            if (grantResults.length > 0) {
                // grantResults is read by the same index as permissions; the platform returns both
                // arrays with equal length.
                for (int i = 0; i < permissions.length; i++) {
                    resultByPermission.put(
                            permissions[i], grantResults[i]);
                }
                // With all three granted, nothing is shown.
                if (((Integer) resultByPermission.get("android.permission.WRITE_EXTERNAL_STORAGE"))
                                .intValue()
                                == 0
                        && ((Integer) resultByPermission.get("android.permission.INTERNET")).intValue() == 0
                        && ((Integer) resultByPermission.get("android.permission.ACCESS_NETWORK_STATE"))
                                .intValue()
                                == 0) {
                    BrowserApp.getInstance().getClass();
                    return;
                }
                Activity activity = BrowserApp.getInstance().activity;
                // If none of the three should show a rationale, or the SDK is below 23, the
                // permanent-denial alert is shown; in every other case the alert at the end is
                // shown.
                if (Build.VERSION.SDK_INT < 23
                        || !activity.shouldShowRequestPermissionRationale(
                                "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    if ((Build.VERSION.SDK_INT < 23
                            || !BrowserApp.getInstance().activity.shouldShowRequestPermissionRationale(
                                    "android.permission.INTERNET"))
                            && (Build.VERSION.SDK_INT < 23
                                    || !BrowserApp.getInstance().activity
                                            .shouldShowRequestPermissionRationale(
                                                    "android.permission.ACCESS_NETWORK_STATE"))) {
                        BrowserApp.getInstance()
                                .showAlert(
                                        StringRes.get().permDeniedTitle,
                                        StringRes.get().permDeniedMessage,
                                        StringRes.get().okLabel);
                        return;
                    }
                }
                // Example: a request of WRITE_EXTERNAL_STORAGE alone, answered with -1 after a
                // plain denial, leaves write at -1 and the others at 0. The all-granted test
                // fails, and the rationale for write is true, so this storage-message alert
                // appears. After a denial with "don't ask again", every rationale is false and the
                // denied alert above appears instead.
                BrowserApp.getInstance()
                        .showAlert(
                                StringRes.get().permissionTitle,
                                StringRes.get().storageMessage,
                                StringRes.get().okLabel);
            }
        }
    }

}
