/*
 * Checks how the main activity handles storage access. When all-files access is withdrawn through
 * AppOpsManager, launch shows a dialog that cannot be cancelled, and its positive button opens the
 * system's all-files access settings for this package. When a permission result reports the first
 * permission denied, an alert appears whose positive button requests the permissions again under
 * the same request code. Granted and cancelled results show nothing new.
 */
package test.photo.recovery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.filebrowser.StringRes;

/** Storage access on SDK 35: the all-files dialog, and the answers to a permission request. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    /**
     * Order matters: the denial test puts -1 at index 0 and expects PERMS[0] to head the repeated
     * request.
     */
    private static final String[] PERMS = {
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.INTERNET",
        "android.permission.ACCESS_NETWORK_STATE",
    };

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void allFilesDialogOpensTheAppsAccessSettings() {
        // With all-files access the main screen asks nothing.
        StartTest.launch();
        // Some dialog is shown at this launch, since title would fail on null; the check only
        // rules out the storage dialog.
        assertNotEquals(StringRes.get().storageTitle, title(ShadowAlertDialog.getLatestAlertDialog()));

        Context app = RuntimeEnvironment.getApplication();
        // MODE_IGNORED withdraws all-files access for this app's uid and package, so the launch
        // that follows finds it missing.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        Activity_Main main = StartTest.launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(StringRes.get().storageTitle, title(dialog));
        // Not cancelable, so back or a tap outside cannot skip the choice.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted to the main looper; idling it lets the settings intent reach
        // the shadow activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void deniedPermissionAlertAsksAgain() {
        Activity_Main main = StartTest.launch();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // 0 is PERMISSION_GRANTED and -1 PERMISSION_DENIED; an empty results array is what Android
        // delivers when the request is cancelled.
        main.onRequestPermissionsResult(1, PERMS, new int[] {0, 0, 0});
        main.onRequestPermissionsResult(1, PERMS, new int[0]);
        // assertSame on the dialog object proves no new alert appeared at all, not merely one with
        // the same title.
        assertSame("granted or cancelled shows nothing", before, ShadowAlertDialog.getLatestAlertDialog());

        main.onRequestPermissionsResult(1, PERMS, new int[] {-1, 0, 0});
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(StringRes.get().storagePermissionKey, title(alert));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The repeated request keeps code 1, the one given to onRequestPermissionsResult above.
        assertEquals(1, request.requestCode);
        assertEquals(PERMS[0], request.requestedPermissions[0]);
    }
}
