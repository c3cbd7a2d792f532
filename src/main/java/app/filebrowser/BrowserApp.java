/*
 * Holds the app-wide state of a storage browsing and file-copying app in one shared instance:
 * resource strings, the current activity and fragment, extension lists, storage paths and ad
 * counters. initResources has to run first. It copies resource strings into StringRes, stores the
 * Resources and Activity that most methods dereference, loads the extension arrays, derives the
 * paths and then calls detectStorage. recoverFiles walks storageRoot, and sdCardPath when both
 * card flags are set, through findFiles and listFilesRecursive, then copies each match into one
 * flat folder with copyFile. showFragment swaps the visible fragment under a tag that
 * showRateDialog and handleMenuAction read back to pick messages and links.
 */
package app.filebrowser;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Vector;

import test.photo.recovery.Activity_Main;
import test.photo.recovery.Bin_Service;

/**
 * Shared object reached through getInstance. As a FileFilter it accepts files whose lowercased
 * name ends with an entry of audioExtensions, which initResources must have loaded before accept
 * is called.
 */
public final class BrowserApp implements FileFilter {
  /**
   * Created on the first getInstance call and reused after that. The static helpers and
   * loadInterstitialAd read sdkVersion, activity and resources through it, so initResources must
   * have been called on this same object.
   */
  public static BrowserApp instance;
  public String galleryInterstitialId;
  public ArrayList pendingFiles;
  public ArrayList folderBackStack;
  public boolean isScanning;
  public boolean isCancelled;
  public MediaWatcher mediaWatcher;
  /**
   * Set by initResources to storageRoot, a slash, the app folder name and a trailing slash.
   * createDirectories makes it with a single mkdir, so storageRoot must already exist.
   */
  public String recoveryPath;
  /**
   * Replaced with a fresh empty list by both initResources and initLists, so any queued entries
   * are dropped on either call.
   */
  public LinkedList scanQueue;
  /**
   * Number of showAdIfDue calls since the last showing; it is reset to 0 each time the count
   * reaches adInterval.
   */
  public int adCounter;
  /**
   * Number of calls needed before the next showing; it starts at 5 in initResources and grows by 8
   * after each showing.
   */
  public int adInterval;
  public String browserInterstitialId;
  public String tempTitle;
  /**
   * showAdIfDue shows this only when it is non-null and the network check passes; when it is null
   * the call only logs.
   */
  public InterstitialAd interstitialAd;
  public InterstitialAd bannerAd;
  /**
   * Resource strings picked by loadInterstitialAd. interstitialAdId is used unless the version
   * argument is "2", which selects interstitialAdIdAlt.
   */
  public String interstitialAdId;
  public String interstitialAdIdAlt;
  public InterstitialAd secondAd;
  /**
   * Stored by initResources only after all strings are read. loadInterstitialAd reads it through
   * getInstance, so it needs initResources to have run.
   */
  public Resources resources;
  /**
   * Read by showFragment for every transaction and never assigned in this class, so it has to be
   * set before showFragment is called.
   */
  public FragmentManager fragmentManager;
  /**
   * Set by showFragment. Its tag picks the message in showRateDialog and the store link in
   * handleMenuAction; a null fragment or null tag sends both to their fallback branch.
   */
  public Fragment currentFragment;
  /**
   * Set by initResources. The dialog, toast, URL and menu helpers do nothing while it is null.
   * getAvailableMemoryMb, isBinServiceRunning and getFileUri from SDK 24 use it directly, and
   * isNetworkAvailable catches the failure and reports true.
   */
  public Activity activity;
  /**
   * Last text passed to showToast, used to drop an immediate repeat of the same message.
   */
  public String lastToastMessage;
  /**
   * Set true by initResources. It makes loadInterstitialAd use the alternative ad id strings and
   * makes recoverFiles search defaultExtensions into videoFolderName.
   */
  public boolean useAltStrings;
  public boolean needsSetup;
  /**
   * Set true by initResources; the first showRateDialog call shows the intro dialog and clears it.
   */
  public boolean isFirstLaunch;
  /**
   * Copied from Build.VERSION.SDK_INT in initResources. While it is still 0, every SDK check here
   * takes the oldest branch; getFileUri, for example, returns a plain file Uri.
   */
  public int sdkVersion;
  /**
   * Extension lists loaded from string arrays in initResources. extensions serves
   * findFileNameWithExtension, and recoverFiles when useAltStrings is false; defaultExtensions
   * serves recoverFiles when it is true; audioExtensions serves accept.
   */
  public String[] extensions;
  public String[] photoExtensions;
  public String[] defaultExtensions;
  public String[] videoExtensions;
  public String[] audioExtensions;
  public File externalStorageDir;
  /**
   * Absolute path of the primary external storage directory, or an empty string when reading it
   * throws. The folder paths and recoverFiles' search all start from it.
   */
  public String storageRoot;
  /**
   * Path chosen by detectStorage. Before SDK 24 it is relative, built as "storage/" plus the last
   * segment of a mount point.
   */
  public String sdCardPath;
  public String dcimPath;
  /**
   * recoverFiles searches sdCardPath only when both flags are true. initResources resets both to
   * false, and detectStorage may then set sdCardFound.
   */
  public boolean hasSdCard;
  public boolean sdCardFound;
  public String recoveryFolderName;
  public String photoFolderPath;
  public String videoFolderName;
  public String audioFolderPath;
  public String binFolderName;
  public String binFolderPath;

  /**
   * Returns the usable bytes on the partition holding path, in MiB: 104857600 bytes gives 100.0. A
   * path on no partition gives 0 from File.getUsableSpace, and any exception, such as a denied
   * access check, also gives 0.
   */
  public static float getUsableSpaceMb(String path) {
    long total = 0;
    try {
      File f = new File(path);
      total = f.getUsableSpace();
    } catch (final Exception e) {
      return 0;
    }
    return (float) total / (1024 * 1024);
  }

  /**
   * Makes only the last segment of path with mkdir, so the parent must exist; a failed mkdir is
   * not reported.
   */
  public static void createDirectory(String path) {
    // createDirectories passes null for three folders; new File(null) would throw.
    if (path == null) { return; }
    File dir = new File(path);
    if (!dir.exists()) {
      dir.mkdir();
    }
  }

  /**
   * Lists the mount targets of writable vfat, ntfs, exfat, fat32, ext3 or ext4 volumes mounted
   * through vold, read from the mount command's output. A line qualifies when it lacks "asec" and
   * contains, case-insensitively, "vold", then a filesystem name, then "rw". From a qualifying
   * line, each space-separated token that starts with "/" and lacks "vold" is kept: for
   * "/dev/block/vold/179:1 /mnt/media_rw/sdcard1 vfat rw,dirsync" the result holds
   * "/mnt/media_rw/sdcard1". The set removes duplicates and has no fixed order.
   */
  public static String[] getMountPoints() {
    String result = "";
    HashSet<String> out = new HashSet<String>();
    try {
      // Standard error is merged into the read stream, so error text is split and tested like any
      // other line. If the command cannot start, the exception is printed and the empty output
      // yields an empty array.
      Process process = new ProcessBuilder().command("mount")
              .redirectErrorStream(true).start();
      // The output is read before waitFor, so output larger than the pipe buffer can't block the
      // process before it exits.
      InputStream is = process.getInputStream();
      byte[] buffer = new byte[1024];
      int read;
      while ((read = is.read(buffer)) != -1) {
        // Chunks are joined into one string so that a line split across two reads is whole again
        // before splitting on newlines.
        result = result + new String(buffer, 0, read);
      }
      is.close();
      process.waitFor();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    String[] lines = result.split("\n");
    for (String line : lines) {
      if ((line.toLowerCase(Locale.US).contains("asec") == false)
          && line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3" +
          "|ext4).*rw.*")) {
        String[] parts = line.split(" ");
        for (String part : parts) {
          // all other start with "/"
          if (part.startsWith("/") && part.toLowerCase(Locale.US)
                .contains("vold") == false) {
            out.add(part);
          }
        }
      }
    }
    return out.toArray(new String[out.size()]);
  }

  /**
   * Sums file lengths recursively: a directory's size is the sum over its children, a file's is
   * its length, and a missing path gives 0. For an unreadable directory listFiles returns null and
   * the loop throws. That directory then counts as 0, while its parent keeps summing the rest.
   */
  public static long getFolderSize(File f) {
    try {
      if (f.isDirectory()) {
        long size = 0;
        for (File file : f.listFiles()) {
          size += getFolderSize(file);
        }
        return size;
      }
      return f.length();
    } catch (Exception ex) {
      ex.printStackTrace();
      return 0;
    }
  }

  /**
   * Lazily creates the shared instance; synchronized so that two threads calling at once get the
   * same object.
   */
  public synchronized static BrowserApp getInstance() {
    if (instance == null) {
      instance = new BrowserApp();
    }
    return instance;
  }

  /**
   * Before SDK 24 this returns a plain file Uri. From SDK 24 it asks FileProvider with the
   * authority "<package>.provider", which needs a matching provider whose paths cover the file, or
   * getUriForFile throws IllegalArgumentException. That branch also needs activity to be set.
   */
  public static Uri getFileUri(File file) {
    Uri uri;
    if (getInstance().sdkVersion < Build.VERSION_CODES.N) {
      uri = Uri.fromFile(file);
    } else {
      uri = FileProvider.getUriForFile(getInstance().activity,
          getInstance().activity.getApplicationContext().getPackageName() + ".provider", file);
    }
    getInstance();
    uri.getPath();
    return uri;
  }

  /**
   * Uses the recursive byte total. A folder holding only empty files or empty subfolders, a
   * missing folder and an unreadable one therefore all count as empty.
   */
  public static boolean isFolderEmpty(String folderPath) {
    long folderSize = getFolderSize(new File(folderPath));
    return folderSize == 0;
  }

  /**
   * Walks the running services reported by ActivityManager and matches the fully qualified class
   * name of Bin_Service. Needs activity to be set.
   */
  public static boolean isBinServiceRunning() {
    ActivityManager manager = (ActivityManager)
        getInstance().activity.getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningServiceInfo service
        : manager.getRunningServices(Integer.MAX_VALUE)) {
      // Matching is by exact class name string. From SDK 26, getRunningServices limits its answer
      // to the calling app's own services.
      if (Bin_Service.class.getName().equals(service.service.getClassName())) {
        return true;
      }
    }
    return false;
  }

  public static void openGallery() {
    getInstance();
    getInstance();
    getInstance();
    Uri albumUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
  }

  public void initLists() {
    scanQueue = new LinkedList();
    new LinkedList();
    new LinkedList();
    new LinkedList();
  }

  /**
   * recoveryPath is null until initResources runs, and createDirectory returns at once on null, so
   * a call before then creates nothing.
   */
  public void createDirectories() {
    // make sure that these directories exist:
    createDirectory(recoveryPath);
    createDirectory(null);
    createDirectory(null);
    createDirectory(null);
  }

  /**
   * Splits filePath on "/" and tests every segment against every extension with contains("." +
   * ext). The break only leaves the extension loop, so later segments still overwrite the result
   * and the last matching segment wins: for "/a/x.jpg.d/y.jpg" with "jpg" it returns "y.jpg".
   * Because contains is used, "x.jpgz" matches too. No match gives an empty string, and extensions
   * must be loaded first.
   */
  public String findFileNameWithExtension(String filePath) {
    String result = "";
    ArrayList<String> segments = new ArrayList<String>(Arrays.asList(filePath.split("/")));
    for (int i = 0; i < segments.size(); i++) {
      for (String ext : extensions) {
        if (segments.get(i).contains("." + ext)) {
          result = segments.get(i);
          break;
        }
      }
    }
    return result;
  }

  /**
   * Posts a notification on channel "bin" under the fixed id 2002, so each call replaces the
   * previous one, and returns what was posted. With an activity it also attaches a tap action that
   * opens Activity_Main; the fallback path built from context has none. An exception in the
   * fallback path is not caught and reaches the caller.
   */
  public Notification showNotification(Context context, String title, String message) {
    // From SDK 26 a notification needs a channel; creating an existing one changes nothing. Both
    // ways of building the notification below use it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
        new android.app.NotificationChannel("bin", context.getString(R.string.bin_channel_name), NotificationManager.IMPORTANCE_LOW));
    }
    try {
      if (activity != null) {
        // The channel id matches the channel created above; NotificationCompat ignores it on
        // systems before SDK 26.
        NotificationCompat.Builder notif = new NotificationCompat.Builder(activity, "bin");
        notif.setSmallIcon(2131230848);
        notif.setContentTitle(title);
        notif.setContentText(message);
        activity.getPackageManager();
        Intent i = new Intent(activity, Activity_Main.class);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        // FLAG_UPDATE_CURRENT with request code 0 reuses and updates one shared PendingIntent.
        // From SDK 31 a PendingIntent must also say whether it is mutable.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notif.setContentIntent(pendingIntent);
        NotificationManager mNotificationManager = (NotificationManager)
          activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = notif.build();
        mNotificationManager.notify(2002, notification);
        return notification;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      String err = StringRes.getInstance().notificationError;
    }
    // This builds the notification again, from the given context, when activity is null or the
    // first attempt throws.
    NotificationCompat.Builder notif = new NotificationCompat.Builder(context, "bin");
    notif.setSmallIcon(2131230848);
    notif.setContentTitle(title);
    notif.setContentText(message);
    // create notification:
    NotificationManager mNotificationManager = (NotificationManager)
      context.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification notification = notif.build();
    mNotificationManager.notify(2002, notification);
    return notification;
  }

  /**
   * Initialises MobileAds, resolves the two ad unit ids from resources and loads one interstitial,
   * reporting to InterstitialCallback with mode 1. Each id starts from one shared resource string
   * and is replaced by its own alternative string when useAltStrings is true, as it is after
   * initResources. version must not be null, since equals is called on it.
   */
  public void loadInterstitialAd(String version) {
    AdRequest adRequest = null;
    // The load below is issued without waiting for AdInitListener to report that initialisation
    // finished.
    MobileAds.initialize(activity, new AdInitListener());
    adRequest = new AdRequest.Builder().build();
    interstitialAdId = (String) getInstance().resources.getText(2131624368);
    getInstance();
    getInstance();
    if (getInstance().useAltStrings) {
      interstitialAdId = (String) getInstance().resources.getText(2131623986);
    } else {
      getInstance();
      getInstance();
    }
    interstitialAdIdAlt = (String) getInstance().resources.getText(2131624368);
    getInstance();
    getInstance();
    if (getInstance().useAltStrings) {
      interstitialAdIdAlt = (String) getInstance().resources.getText(2131623987);
    } else {
      getInstance();
      getInstance();
    }
    // use the alternative ID for version "2":
    String activeId = interstitialAdId;
    if (version.equals("2")) {
      activeId = interstitialAdIdAlt;
    }
    // interstitialAd is not assigned here; the load result reaches this object through the
    // callback, which is handed this.
    InterstitialAd.load(activity, activeId, adRequest, new InterstitialCallback(this, 1));
  }

  /**
   * A null message throws at the equals call. lastToastMessage is updated even when no activity is
   * set, so a message dropped for that reason also suppresses the same text on the next call.
   */
  public void showToast(String message) {
    // The same message twice in a row is shown once.
    if (!message.equals(lastToastMessage)) {
      try {
        if (activity != null) {
          // The toast is built from the application context, not the activity, and is handed over
          // through UiNotifier and TaskRunnable to a separate thread.
          UiNotifier notifier = new UiNotifier(activity.getApplicationContext());
          TaskRunnable task = new TaskRunnable(
            0,
            notifier,
            message
          );
          ReferenceWatcherThread postThread = new ReferenceWatcherThread(
            notifier,
            task
          );
          postThread.start();
          postThread.interrupt();
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    lastToastMessage = message;
  }

  /**
   * Shows a one-button dialog that back or an outside touch cannot cancel, so the only way out is
   * ConfirmClickListener, given the title and mode 0. Nothing appears without an activity, and
   * exceptions from building or showing the dialog are printed.
   */
  public void showAlert(String title, String msg, String buttonTxt) {
    try {
      if (activity != null) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, buttonTxt,
          new ConfirmClickListener(this, title, 0));
        alertDialog.setCancelable(false);
        alertDialog.show();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Compares each entry as given against the name lowercased in the default locale, so only
   * lowercase entries can match. No dot is added, so an entry "mp3" would also accept "foomp3".
   */
  @Override
  public boolean accept(File file) {
    for (String ext : audioExtensions) {
      if (file.getName().toLowerCase().endsWith(ext)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Three-button dialog: positive goes to DialogClickListener with mode 4, and neutral and
   * negative go to ConfirmClickListener with modes 1 and 2 together with the title. Unlike
   * showAlert it stays cancelable, so it can close with no button pressed. Nothing appears without
   * an activity.
   */
  public void showChoiceDialog(final String title, String msg, String ok, String cancel, String later) {
    try {
      if (activity != null) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, ok,
          new DialogClickListener(4));
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, cancel,
          new ConfirmClickListener(this, title, 1));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, later,
          new ConfirmClickListener(this, title, 2));
        alertDialog.show();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return;
  }

  /**
   * Always throws, so the shared instance cannot be duplicated through clone.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    throw new CloneNotSupportedException();
  }

  /**
   * Picks one storage path into sdCardPath and sets sdCardFound. Before SDK 24 each non-empty
   * mount point overwrites the result, so the last in the set's iteration order wins, and
   * "/mnt/media_rw/sdcard1" becomes "storage/sdcard1". From SDK 24 it lists the relative directory
   * "storage/" and keeps the child with the largest recursive size. The comparison is strict, so
   * ties keep the earlier child and a child of size 0 is never chosen: sizes 0, 300 and 200 pick
   * the second child.
   */
  public void detectStorage() {
    try {
      if (sdkVersion < Build.VERSION_CODES.N) {
        String[] mountPoints = getMountPoints();
        for (int i = 0; i < mountPoints.length; i++) {
          if (TextUtils.isEmpty(mountPoints[i]) == false) {
            // check if the current folder has sd card
            String[] segments = mountPoints[i].split("/");
            sdCardPath = "storage/" + segments[segments.length - 1];
            sdCardFound = true;
          }
        }
      } else {
        File storageDir = new File("storage/");
        storageDir.isFile();
        // listFiles returns null when the directory cannot be read; the loop then throws, the
        // exception is printed and sdCardPath keeps its old value.
        File[] files = storageDir.listFiles();
        // default:
        long lastSize = 0;
        for (int i = 0; i < files.length; i++) {
          files[i].getAbsolutePath();
          // Each candidate's whole tree is walked by getFolderSize, so the time taken grows with
          // the amount of data on every volume listed.
          if (getFolderSize(files[i]) > lastSize) {
            files[i].getAbsolutePath();
            sdCardPath = files[i].getAbsolutePath();
            lastSize = getFolderSize(files[i]);
            sdCardFound = true;
          }
        }
      }
    } catch (Exception ex) {
      String err = StringRes.getInstance().storageScanError;
      String msg = ex.toString();
      ex.printStackTrace();
    }
  }

  /**
   * Hands the scan of path to FileTask with mode 0. Any exception from creating or starting it is
   * swallowed.
   */
  public void startScan(String path, FileBrowserFragment f) {
    try {
      new FileTask(this, path, f, 0).execute();
    } catch (Exception ex) {
      String err = StringRes.getInstance().scanTaskError;
    }
  }

  /**
   * Maps a menu command to an action by comparing it, in order, against strings that initResources
   * loaded into StringRes. The first equal one wins, so if two of those strings were equal only
   * the earlier branch could run. A command with proSuffix appended is the pro variant, which
   * mostly opens storeUrl. Nothing happens without an activity or when no string matches.
   */
  public void handleMenuAction(String cmd) {
    String S_PRO = StringRes.getInstance().proSuffix;
    if (activity != null) {
      if (cmd.equals(StringRes.getInstance().rateTitle)) {
        openUrl(StringRes.getInstance().storeUrl);
      }
      else if (cmd.equals(StringRes.getInstance().rateTitle + S_PRO)) {
        // The pro rate command picks a store link by the current fragment's tag: each of the four
        // bin tags gets its own link, and "pr", "fb", "rec" and any other tag get proStoreUrl.
        // With no fragment or no tag nothing opens.
        if (currentFragment != null && currentFragment.getTag() != null) {
          // open URL based on fragment:
          if (currentFragment.getTag().equals("pr")) {
            openUrl(StringRes.getInstance().proStoreUrl);
          } else if (currentFragment.getTag().equals("fb")) {
            openUrl(StringRes.getInstance().proStoreUrl);
          } else if (currentFragment.getTag().equals("bin_photo")) {
            openUrl(StringRes.getInstance().binPhotoStoreUrl);
          } else if (currentFragment.getTag().equals("bin_video")) {
            openUrl(StringRes.getInstance().binVideoStoreUrl);
          } else if (currentFragment.getTag().equals("bin_audio")) {
            openUrl(StringRes.getInstance().binAudioStoreUrl);
          } else if (currentFragment.getTag().equals("bin_doc")) {
            openUrl(StringRes.getInstance().binDocStoreUrl);
          } else if (currentFragment.getTag().equals("rec")) {
            openUrl(StringRes.getInstance().proStoreUrl);
          } else {
            openUrl(StringRes.getInstance().proStoreUrl);
          }
        } else {
          StringRes.getInstance();
        }
      }
      else if (cmd.equals(StringRes.getInstance().promoTitle2131624342)) {
        openOtherApp(activity, StringRes.getInstance().promoPackage2131624203,
          StringRes.getInstance().promoUrl2131624379);
      }
      else if (cmd.equals(StringRes.getInstance().promoTitle2131624342 + S_PRO)) {
        openUrl(StringRes.getInstance().storeUrl);
      }
      else if (cmd.equals(StringRes.getInstance().binPhotoKey)) {
        openOtherApp(activity, StringRes.getInstance().promoPackage2131624198,
          StringRes.getInstance().promoUrl2131624375);
      }
      else if (cmd.equals(StringRes.getInstance().binPhotoKey + S_PRO)) {
        openUrl(StringRes.getInstance().storeUrl);
      }
      else if (cmd.equals(StringRes.getInstance().binVideoKey)) {
        openOtherApp(activity, StringRes.getInstance().promoPackage2131624200,
          StringRes.getInstance().promoUrl2131624376);
      }
      else if (cmd.equals(StringRes.getInstance().binVideoKey + S_PRO)) {
        openUrl(StringRes.getInstance().storeUrl);
      }
      else if (cmd.equals(StringRes.getInstance().promoTitle2131624348)) {
        openOtherApp(activity, StringRes.getInstance().promoPackage2131624207,
          StringRes.getInstance().promoUrl2131624383);
      }
      else if (cmd.equals(StringRes.getInstance().promoTitle2131624348 + S_PRO)) {
        openUrl(StringRes.getInstance().storeUrl);
      }
      else if (cmd.equals(StringRes.getInstance().promoTitle2131624097)) {
        openOtherApp(activity, StringRes.getInstance().promoPackage2131624201,
          StringRes.getInstance().promoUrl2131624377);
      }
      else if (cmd.equals(StringRes.getInstance().promoTitle2131624097 + S_PRO)) {
        openUrl(StringRes.getInstance().storeUrl);
      }
      else if (cmd.equals(StringRes.getInstance().promoTitle2131623985)) {
        openOtherApp(activity, StringRes.getInstance().promoPackage2131624195,
          StringRes.getInstance().promoUrl2131624372);
      }
      else if (cmd.equals(StringRes.getInstance().promoTitle2131623985 + S_PRO)) {
        openUrl(StringRes.getInstance().storeUrl);
      }
      else if (cmd.equals(StringRes.getInstance().moreAppsKey)) {
        openUrl(StringRes.getInstance().storeUrl);
      }
      else if (cmd.equals(StringRes.getInstance().promoTitle2131624346)) {
        openOtherApp(activity, StringRes.getInstance().promoPackage2131624205,
          StringRes.getInstance().promoUrl2131624382);
      }
      else if (cmd.equals(StringRes.getInstance().promoTitle2131624346 + S_PRO)) {
        openUrl(StringRes.getInstance().storeUrl);
      }
      else if (cmd.equals(StringRes.getInstance().promoTitle2131624337)) {
        openOtherApp(activity, StringRes.getInstance().promoPackage2131624202,
          StringRes.getInstance().promoUrl2131624378);
      }
      else if (cmd.equals(StringRes.getInstance().promoTitle2131624337 + S_PRO)) {
        openUrl(StringRes.getInstance().storeUrl);
      }
      else if (cmd.equals(StringRes.getInstance().promoTitle2131624182)) {
        openOtherApp(activity, StringRes.getInstance().promoPackage2131624204,
          StringRes.getInstance().promoUrl2131624380);
      }
      else if (cmd.equals(StringRes.getInstance().promoTitle2131624182 + S_PRO)) {
        openUrl(StringRes.getInstance().storeUrl);
      }
      else if (cmd.equals(StringRes.getInstance().promoTitle2131624338)) {
        openOtherApp(activity, StringRes.getInstance().promoPackage2131624198,
          StringRes.getInstance().promoUrl2131624375);
      }
      else if (cmd.equals(StringRes.getInstance().promoTitle2131624338 + S_PRO)) {
        openOtherApp(activity, StringRes.getInstance().promoPackage2131624205,
          StringRes.getInstance().promoUrl2131624382);
      }
      else if (cmd.equals(StringRes.getInstance().introTitle)) {
        openOtherApp(activity, StringRes.getInstance().promoPackage2131624194,
          StringRes.getInstance().promoUrl2131624371);
      }
      else if (cmd.equals(StringRes.getInstance().introTitle + S_PRO)) {
        openUrl(StringRes.getInstance().promoUrl2131624385);
      }
      else if (cmd.equals(StringRes.getInstance().binDocKey)) {
        openOtherApp(activity, StringRes.getInstance().promoPackage2131624197,
          StringRes.getInstance().promoUrl2131624374);
      }
      else if (cmd.equals(StringRes.getInstance().binDocKey + S_PRO)) {
        openUrl(StringRes.getInstance().storeUrl);
      }
      else if (cmd.equals(StringRes.getInstance().binAudioKey)) {
        openOtherApp(activity, StringRes.getInstance().promoPackage2131624196,
          StringRes.getInstance().promoUrl2131624373);
      }
      else if (cmd.equals(StringRes.getInstance().binAudioKey + S_PRO)) {
        openUrl(StringRes.getInstance().storeUrl);
      }
      else if (cmd.equals(StringRes.getInstance().storagePermissionKey)) {
        ((Activity_Main) activity).requestStoragePermissions();
      } else if (cmd.equals(StringRes.getInstance().exitKey)) {
        // Only the activity is finished; this shared object and its fields remain in the static
        // instance.
        activity.finish();
      }
    }
  }

  /**
   * The destination's parent must exist, or createNewFile throws an IOException, which is printed
   * and rethrown. An existing destination is truncated and overwritten when FileOutputStream opens
   * it.
   */
  public void copyFile(File src, File dst) throws IOException {
    try {
      // A missing source is skipped without creating the destination, and so is a copy onto the
      // file itself, which FileOutputStream would truncate before reading.
      if (src.exists() == false || src.getAbsoluteFile().equals(dst.getAbsoluteFile())) { return; }
      dst.createNewFile();
      // The streams, and with them their channels, close here on a failure too.
      try (FileInputStream fis = new FileInputStream(src);
           FileOutputStream fos = new FileOutputStream(dst)) {
        FileChannel inChannel = fis.getChannel();
        FileChannel outChannel = fos.getChannel();
        if (outChannel != null && inChannel != null) {
          // transferFrom may move fewer bytes than requested, and there is no loop to continue, so
          // a short transfer leaves a truncated copy.
          outChannel.transferFrom(inChannel, 0, inChannel.size());
        }
      }
    } catch (IOException ex) {
      String err = StringRes.getInstance().fileCopyError;
      ex.printStackTrace();
      // The caller learns that the copy failed.
      throw ex;
    }
  }

  /**
   * Reads the system's available memory and converts bytes to whole MiB by integer division:
   * 1610612736 bytes gives 1536, and anything under 1 MiB gives 0. Needs activity to be set.
   */
  public long getAvailableMemoryMb() {
    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
    activityManager.getMemoryInfo(mi);
    return mi.availMem / 0x100000L;
  }

  /**
   * Collects the children of dir that the filters accept and, depending on depth, their
   * descendants. A child is added once per accepting filter, so a file two filters match appears
   * twice. A negative depth recurses without limit; a positive depth recurses only into
   * directories, one level less each time, and 0 stops. So depth 1 returns matches among dir's
   * children and grandchildren.
   */
  public Vector listFilesRecursive(File dir, FilenameFilter[] filters, int depth) {
    try {
      Vector files = new Vector();
      File[] dirItems = dir.listFiles();
      if (dirItems != null) {
        for (File f : dirItems) {
          for (FilenameFilter filter : filters) {
            // Each filter receives the parent directory and the child's bare name, as
            // FilenameFilter defines.
            if (filter.accept(dir, f.getName())) { files.add(f); }
          }
          // With an unlimited depth the call also recurses into plain files; listFiles returns
          // null for those, so the calls add nothing.
          if (depth <= -1 || (depth > 0 && f.isDirectory())) {
            files.addAll(listFilesRecursive(f, filters, depth - 1));
          }
        }
      }
      // An empty or unreadable directory gives an empty Vector, and so does an exception, so the
      // rest of the search goes on.
      return files;
    } catch (Exception ex) {
      String err = StringRes.getInstance().fileSearchError;
      ex.printStackTrace();
      return new Vector();
    }
  }

  /**
   * Returns the names or absolute paths, by mode "name" or "path", of all files at any depth under
   * directoryName that one ExtensionFilter per entry of ext accepts. Any other mode gives an empty
   * list, and so does an empty ext array. A file accepted by two entries appears twice.
   */
  public ArrayList findFiles(String ext[], String directoryName, String mode) {
    ArrayList<String> result = new ArrayList<String>();
    FilenameFilter[] filters = new FilenameFilter[ext.length];
    int i = 0;
    for (final String s : ext) {
      filters[i] = new ExtensionFilter(s);
      i++;
    }
    // -1 asks listFilesRecursive for an unlimited walk.
    Vector files = listFilesRecursive(new File(directoryName), filters, -1);
    File[] paths = (File[]) files.toArray(new File[files.size()]);
    for (File file : paths) {
      if (mode.equals("name")) {
        result.add(file.getName());
      } else if (mode.equals("path")) {
        result.add(file.getAbsolutePath());
      }
    }
    return result;
  }

  /**
   * Shows a title-less dialog with an image read from the asset "ad_tra.png". A tap on the image
   * goes to DialogConfirmListener with the context and the dialog, and a touch outside closes it.
   * A null context shows nothing.
   */
  public void showAdDialog(Context context) {
    if (context != null) {
      final Dialog dialog = new Dialog(context);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(2131492895);
      dialog.setCanceledOnTouchOutside(true);
      ImageView image = (ImageView) dialog.findViewById(2131296336);
      image.setClickable(true);
      image.setOnClickListener(new DialogConfirmListener(this, context, dialog));
      // apply the bitmap:
      try {
        AssetManager assetManager = context.getResources().getAssets();
        // The asset "ad_tra.png" has to be present.
        InputStream imageStream = new BufferedInputStream(assetManager.open("ad_tra.png"));
        // If the asset cannot be opened, the IOException is printed and the dialog is still shown,
        // with the image view as the layout left it.
        Bitmap adImage = BitmapFactory.decodeStream(imageStream);
        imageStream.close();
        image.setImageDrawable(new
          BitmapDrawable(context.getResources(), adImage));
      } catch (IOException ex) {
        ex.printStackTrace();
      }
      dialog.show();
    }
  }

  public void showAdIfDue() {
    // The ad is shown on the adInterval-th call. After that the counter resets and the interval
    // grows by 8: with a start of 5 the gaps are 5, 13, 21 calls and so on, each gap counted
    // from the last showing, so the ad shows on calls 5, 18, 39.
    adCounter += 1;
    if (adCounter >= adInterval) {
      try {
        // check if network is available, show the dialog if not:
        if (isNetworkAvailable() == true) {
          if (interstitialAd != null) {
            interstitialAd.show(activity);
          } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
          }
        } else {
          showAdDialog(activity);
        }
      } catch (Exception err) {
        String msg = StringRes.getInstance().adShowError;
        err.printStackTrace();
      }
      // The counter resets and the interval grows even when nothing was shown, as when the ad is
      // null or showing it throws.
      adInterval += 8;
      adCounter = 0;
    }
  }

  /**
   * Must run before the rest of the class is used. It copies resource strings into the StringRes
   * singleton, stores res and mainActivity, loads the extension arrays and reads the SDK level. It
   * then derives the storage and folder paths, resets ad and card state and runs detectStorage
   * last. Some getText results are discarded, and where a field is set twice the later value wins,
   * so lastErrorMessage ends with the second string.
   */
  public void initResources(Resources res, Activity mainActivity) {
    StringRes strings = StringRes.getInstance();
    // Each cast assumes plain text. getText returns a styled CharSequence for marked-up strings,
    // and the cast would then throw ClassCastException and stop initialisation partway.
    strings.string2131624311 = (String) res.getText(2131624311);
    strings.cancelLabel = (String) res.getText(2131624306);
    strings.scanNow = (String) res.getText(2131624261);
    strings.dialogPositiveLabel = (String) res.getText(2131624325);
    strings.errorPermanentMenu = (String) res.getText(2131624326);
    strings.promoTitle2131624342 = (String) res.getText(2131624342);
    strings.permDeniedTitle = (String) res.getText(2131624345);
    strings.wakeInterruptedText = (String) res.getText(2131624336);
    strings.rateTitle = (String) res.getText(2131624344);
    strings.storageMessage = (String) res.getText(2131624319);
    strings.dialogSecondaryLabel = (String) res.getText(2131624329);
    strings.rateNegativeLabel = (String) res.getText(2131624328);
    strings.promoTitle2131624348 = (String) res.getText(2131624348);
    strings.promoTitle2131624097 = (String) res.getText(2131624097);
    strings.promoTitle2131623985 = (String) res.getText(2131623985);
    strings.alertButton = (String) res.getText(2131624318);
    strings.scanNowMessage = (String) res.getText(2131624262);
    strings.noFileExplorerFound = (String) res.getText(2131624256);
    strings.rateTitle = (String) res.getText(2131624344);
    strings.permDeniedMessage = (String) res.getText(2131624322);
    strings.okLabel = (String) res.getText(2131624305);
    strings.fileBrowserKey = (String) res.getText(2131624334);
    strings.string2131624335 = (String) res.getText(2131624335);
    strings.defaultRateMessage = (String) res.getText(2131624314);
    strings.moreAppsKey = (String) res.getText(2131624347);
    strings.string2131624317 = (String) res.getText(2131624317);
    strings.messageConfirm = (String) res.getText(2131624316);
    strings.promoTitle2131624338 = (String) res.getText(2131624338);
    res.getText(2131624349);
    strings.promoTitle2131624346 = (String) res.getText(2131624346);
    strings.permissionTitle = (String) res.getText(2131624343);
    res.getText(2131624312);
    strings.privacyPolicyLink = (String) res.getText(2131624257);
    strings.proSuffix = (String) res.getText(2131624364);
    strings.string2131624320 = (String) res.getText(2131624320);
    strings.errorBack = (String) res.getText(2131624324);
    res.getText(2131624367);
    strings.scanBoth = (String) res.getText(2131624260);
    strings.promoTitle2131624337 = (String) res.getText(2131624337);
    strings.choiceTitle = (String) res.getText(2131624307);
    strings.promoTitle2131624182 = (String) res.getText(2131624182);
    strings.titleConfirm = (String) res.getText(2131624315);
    strings.sleepInterruptedText = (String) res.getText(2131624333);
    strings.notificationLabel = (String) res.getText(2131624332);
    strings.scanProgressMessage = (String) res.getText(2131624263);
    strings.privacyPolicy = (String) res.getText(2131624255);
    strings.storagePermissionKey = (String) res.getText(2131624340);
    strings.string2131624341 = (String) res.getText(2131624341);
    strings.choiceOption = (String) res.getText(2131624309);
    strings.storageTitle = (String) res.getText(2131624310);
    strings.exitKey = (String) res.getText(2131624339);
    strings.choiceMessage = (String) res.getText(2131624308);
    strings.removableProgressMessage = (String) res.getText(2131624259);
    strings.privacyPolicyText = (String) res.getText(2131624258);
    strings.errorService = (String) res.getText(2131624327);
    strings.introMessage = (String) res.getText(2131624361);
    strings.introTitle = (String) res.getText(2131624363);
    strings.introNeutralLabel = (String) res.getText(2131624362);
    strings.scanPhotoConfirmText = (String) res.getText(2131624220);
    strings.credits = (String) res.getText(2131624236);
    strings.deleteDialog = (String) res.getText(2131624237);
    strings.notificationTitle = (String) res.getText(2131624330);
    strings.notificationText = (String) res.getText(2131624331);
    strings.actionSuffix = (String) res.getText(2131624225);
    strings.interstitialError = (String) res.getText(2131624254);
    strings.photoFooter = (String) res.getText(2131624213);
    strings.numberOfPhotos = (String) res.getText(2131624219);
    strings.photoRateMessage = (String) res.getText(2131624217);
    strings.photoSecondary = (String) res.getText(2131624218);
    strings.photoRecoveryKey = (String) res.getText(2131624226);
    strings.browse = (String) res.getText(2131624221);
    strings.scanPhotoOnly = (String) res.getText(2131624222);
    strings.photoRecovery = (String) res.getText(2131624216);
    strings.decline = (String) res.getText(2131624224);
    strings.photoPrimary = (String) res.getText(2131624215);
    strings.accept = (String) res.getText(2131624223);
    strings.string2131624321 = (String) res.getText(2131624321);
    strings.photoHeading = (String) res.getText(2131624214);
    strings.string2131624323 = (String) res.getText(2131624323);
    res.getText(2131624096);
    res.getText(2131624091);
    strings.numberOfAudios = (String) res.getText(2131623984);
    strings.audioHeading = (String) res.getText(2131623979);
    res.getText(2131624095);
    strings.zipProgressMessage = (String) res.getText(2131624090);
    strings.audioSecondary = (String) res.getText(2131623983);
    strings.audioFooter = (String) res.getText(2131623978);
    res.getText(2131624093);
    strings.audioPrimary = (String) res.getText(2131623981);
    strings.string2131624094 = (String) res.getText(2131624094);
    strings.audioRecovery = (String) res.getText(2131623982);
    res.getText(2131624398);
    strings.zipOpenError = (String) res.getText(2131624089);
    strings.audioConfirmText = (String) res.getText(2131623977);
    strings.sdRecoveryKey = (String) res.getText(2131624239);
    strings.browserRateMessage = (String) res.getText(2131624116);
    strings.moveLabel = (String) res.getText(2131624142);
    strings.storageFolderTitle = (String) res.getText(2131624144);
    strings.clearTitle = (String) res.getText(2131624125);
    strings.binFolderItem = (String) res.getText(2131624120);
    strings.infoTitle = (String) res.getText(2131624138);
    strings.shareAction = (String) res.getText(2131624131);
    strings.mimeType = (String) res.getText(2131624141);
    strings.deleteAction = (String) res.getText(2131624128);
    strings.helpUrl = (String) res.getText(2131624136);
    strings.emptySelectionTitle = (String) res.getText(2131624134);
    strings.shareNotReadyTitle = (String) res.getText(2131624137);
    strings.shareNotReadyMessage = (String) res.getText(2131624135);
    strings.nothingSelected = (String) res.getText(2131624147);
    strings.mainTitle = (String) res.getText(2131624140);
    strings.browseFragment = (String) res.getText(2131624121);
    strings.audioFolderItem = (String) res.getText(2131624117);
    strings.string2131624063 = (String) res.getText(2131624063);
    strings.storageBrowserKey = (String) res.getText(2131624148);
    strings.noSelectionMessage = (String) res.getText(2131624145);
    strings.noSelectionTitle = (String) res.getText(2131624146);
    strings.scanDialogTitle = (String) res.getText(2131624115);
    strings.chooserTitle = (String) res.getText(2131624123);
    strings.allFilesAccess = (String) res.getText(2131624111);
    strings.clearMessage = (String) res.getText(2131624124);
    strings.allFilesAction = (String) res.getText(2131624112);
    strings.altNotice = (String) res.getText(2131624113);
    strings.linkAction = (String) res.getText(2131624139);
    strings.emptySelectionMessage = (String) res.getText(2131624130);
    strings.audioFolderLabel = (String) res.getText(2131624119);
    strings.browseTitle = (String) res.getText(2131624122);
    strings.dateLabel = (String) res.getText(2131624126);
    strings.scanDialogMessage = (String) res.getText(2131624114);
    strings.dialogButtonLabel = (String) res.getText(2131624129);
    strings.scanMessage = (String) res.getText(2131624118);
    strings.scanTitle = (String) res.getText(2131624127);
    res.getText(2131624345);
    res.getText(2131624319);
    res.getText(2131624261);
    res.getText(2131624311);
    res.getText(2131624305);
    strings.alertTitle = (String) res.getText(2131624342);
    strings.folderBrowserTitle = (String) res.getText(2131624334);
    res.getText(2131624344);
    strings.videoFolderLabel = (String) res.getText(2131624163);
    strings.repeatedString2131624335 = (String) res.getText(2131624335);
    strings.packageName = (String) res.getText(2131624156);
    strings.zipAction = (String) res.getText(2131624168);
    strings.string2131624325 = (String) res.getText(2131624325);
    strings.shareText = (String) res.getText(2131624154);
    strings.shareReadyTitle = (String) res.getText(2131624153);
    strings.videoGalleryAltItem = (String) res.getText(2131624165);
    strings.sizeLabel = (String) res.getText(2131624158);
    strings.suffix = (String) res.getText(2131624159);
    strings.videoGalleryItem = (String) res.getText(2131624166);
    strings.singleSelectionMessage = (String) res.getText(2131624155);
    strings.photoFolderLabel = (String) res.getText(2131624164);
    strings.otherFragment = (String) res.getText(2131624151);
    strings.renameTitle = (String) res.getText(2131624174);
    strings.openError = (String) res.getText(2131624149);
    strings.rootFolderName = (String) res.getText(2131624176);
    res.getText(2131624329);
    res.getText(2131624326);
    strings.renameMessage = (String) res.getText(2131624167);
    strings.photoFolderItem = (String) res.getText(2131624157);
    strings.zipFileName = (String) res.getText(2131624173);
    strings.titlePrefix = (String) res.getText(2131624162);
    strings.shareReadyMessage = (String) res.getText(2131624150);
    res.getText(2131624328);
    strings.zipConfirmMessage = (String) res.getText(2131624169);
    strings.textYes = (String) res.getText(2131624366);
    res.getText(2131624365);
    strings.zipFolderName = (String) res.getText(2131624175);
    strings.rootItem = (String) res.getText(2131624177);
    strings.rootMessage = (String) res.getText(2131624178);
    strings.emailMimeType = "message/rfc822";
    strings.appFolderName = (String) res.getText(2131624046);
    res.getText(2131624050);
    strings.startFragment = (String) res.getText(2131624040);
    res.getText(2131624047);
    strings.binSizeKey = (String) res.getText(2131624030);
    res.getText(2131624054);
    strings.binPhotoRateMessage = (String) res.getText(2131624029);
    strings.binPhotoKey = (String) res.getText(2131624032);
    strings.string2131624043 = (String) res.getText(2131624043);
    strings.string2131624049 = (String) res.getText(2131624049);
    strings.string2131624052 = (String) res.getText(2131624052);
    strings.string2131624044 = (String) res.getText(2131624044);
    strings.string2131624001 = (String) res.getText(2131624001);
    strings.string2131623995 = (String) res.getText(2131623995);
    strings.string2131623998 = (String) res.getText(2131623998);
    res.getText(2131624004);
    res.getText(2131623997);
    res.getText(2131624000);
    strings.string2131624003 = (String) res.getText(2131624003);
    strings.string2131623996 = (String) res.getText(2131623996);
    strings.string2131623999 = (String) res.getText(2131623999);
    strings.string2131624042 = (String) res.getText(2131624042);
    strings.string2131624051 = (String) res.getText(2131624051);
    strings.string2131624039 = (String) res.getText(2131624039);
    strings.string2131624041 = (String) res.getText(2131624041);
    strings.string2131624002 = (String) res.getText(2131624002);
    res.getText(2131624055);
    strings.copyErrorMessage = (String) res.getText(2131624031);
    strings.binVideoKey = (String) res.getText(2131624056);
    strings.binVideoRateMessage = (String) res.getText(2131624053);
    res.getText(2131624064);
    res.getText(2131624065);
    strings.binAudioKey = (String) res.getText(2131624008);
    strings.binDocKey = (String) res.getText(2131624020);
    res.getText(2131624016);
    res.getText(2131624028);
    res.getText(2131624007);
    res.getText(2131624019);
    res.getText(2131624006);
    res.getText(2131624018);
    res.getText(2131624015);
    res.getText(2131624027);
    strings.binAudioRateMessage = (String) res.getText(2131624005);
    strings.binDocRateMessage = (String) res.getText(2131624017);
    strings.string2131623994 = (String) res.getText(2131623994);
    strings.string2131624066 = (String) res.getText(2131624066);
    strings.videoRateMessage = (String) res.getText(2131624403);
    strings.videoRecoveryKey = (String) res.getText(2131624408);
    strings.textOk = (String) res.getText(2131624413);
    strings.recoveredRateMessage = (String) res.getText(2131624244);
    strings.scanAudioConfirmText = (String) res.getText(2131624405);
    strings.submit = (String) res.getText(2131624404);
    strings.textNo = (String) res.getText(2131624407);
    strings.sdCardStatus = (String) res.getText(2131624402);
    strings.textCancel = (String) res.getText(2131624406);
    strings.scanRemovableMessage = (String) res.getText(2131624401);
    strings.scanRemovable = (String) res.getText(2131624400);
    strings.audioRecoveryKey = (String) res.getText(2131623985);
    strings.documentRecoveryKey = (String) res.getText(2131624097);
    strings.audioRateMessage = (String) res.getText(2131623980);
    strings.documentRateMessage = (String) res.getText(2131624092);
    strings.sdRateMessage = (String) res.getText(2131624238);
    strings.proStoreUrl = (String) res.getText(2131624394);
    res.getText(2131624397);
    res.getText(2131624392);
    res.getText(2131624387);
    res.getText(2131624395);
    res.getText(2131624393);
    strings.binPhotoStoreUrl = (String) res.getText(2131624390);
    strings.binAudioStoreUrl = (String) res.getText(2131624388);
    strings.binDocStoreUrl = (String) res.getText(2131624389);
    strings.binVideoStoreUrl = (String) res.getText(2131624391);
    res.getText(2131624386);
    strings.promoPackage2131624203 = (String) res.getText(2131624203);
    strings.promoPackage2131624207 = (String) res.getText(2131624207);
    strings.promoPackage2131624201 = (String) res.getText(2131624201);
    strings.promoPackage2131624195 = (String) res.getText(2131624195);
    strings.promoPackage2131624197 = (String) res.getText(2131624197);
    strings.promoPackage2131624196 = (String) res.getText(2131624196);
    strings.promoPackage2131624204 = (String) res.getText(2131624204);
    strings.promoPackage2131624202 = (String) res.getText(2131624202);
    strings.promoPackage2131624205 = (String) res.getText(2131624205);
    strings.promoPackage2131624198 = (String) res.getText(2131624198);
    res.getText(2131624199);
    res.getText(2131624206);
    strings.promoPackage2131624200 = (String) res.getText(2131624200);
    strings.promoPackage2131624194 = (String) res.getText(2131624194);
    res.getText(2131624396);
    strings.promoUrl2131624379 = (String) res.getText(2131624379);
    strings.promoUrl2131624383 = (String) res.getText(2131624383);
    strings.promoUrl2131624377 = (String) res.getText(2131624377);
    strings.promoUrl2131624372 = (String) res.getText(2131624372);
    strings.promoUrl2131624374 = (String) res.getText(2131624374);
    strings.promoUrl2131624373 = (String) res.getText(2131624373);
    strings.promoUrl2131624380 = (String) res.getText(2131624380);
    strings.promoUrl2131624378 = (String) res.getText(2131624378);
    strings.storeUrl = (String) res.getText(2131624384);
    strings.promoUrl2131624385 = (String) res.getText(2131624385);
    strings.promoUrl2131624382 = (String) res.getText(2131624382);
    strings.promoUrl2131624375 = (String) res.getText(2131624375);
    strings.promoUrl2131624376 = (String) res.getText(2131624376);
    strings.promoUrl2131624371 = (String) res.getText(2131624371);
    strings.adShowError = (String) res.getText(2131624264);
    strings.storageRootError = (String) res.getText(2131624265);
    strings.storageScanError = (String) res.getText(2131624266);
    strings.string2131624267 = (String) res.getText(2131624267);
    strings.launchAppError = (String) res.getText(2131624268);
    strings.string2131624269 = (String) res.getText(2131624269);
    strings.string2131624270 = (String) res.getText(2131624270);
    strings.recoverCopyError = (String) res.getText(2131624271);
    res.getText(2131624272);
    strings.fileCopyError = (String) res.getText(2131624273);
    strings.string2131624274 = (String) res.getText(2131624274);
    strings.string2131624275 = (String) res.getText(2131624275);
    strings.string2131624276 = (String) res.getText(2131624276);
    strings.string2131624277 = (String) res.getText(2131624277);
    res.getText(2131624278);
    res.getText(2131624279);
    res.getText(2131624280);
    res.getText(2131624281);
    res.getText(2131624282);
    strings.string2131624283 = (String) res.getText(2131624283);
    strings.string2131624284 = (String) res.getText(2131624284);
    strings.appFolderError = (String) res.getText(2131624285);
    strings.string2131624286 = (String) res.getText(2131624286);
    strings.scanTaskError = (String) res.getText(2131624287);
    res.getText(2131624288);
    strings.string2131624289 = (String) res.getText(2131624289);
    strings.string2131624290 = (String) res.getText(2131624290);
    strings.string2131624291 = (String) res.getText(2131624291);
    res.getText(2131624292);
    res.getText(2131624293);
    strings.fileSearchError = (String) res.getText(2131624294);
    strings.string2131624295 = (String) res.getText(2131624295);
    strings.string2131624296 = (String) res.getText(2131624296);
    strings.string2131624297 = (String) res.getText(2131624297);
    strings.notificationError = (String) res.getText(2131624298);
    strings.rateDialogError = (String) res.getText(2131624299);
    strings.string2131624300 = (String) res.getText(2131624300);
    strings.string2131624301 = (String) res.getText(2131624301);
    strings.string2131624302 = (String) res.getText(2131624302);
    strings.lastErrorMessage = (String) res.getText(2131624303);
    strings.lastErrorMessage = (String) res.getText(2131624304);
    res.getText(2131624381);
    // resources and activity are assigned only after all strings are read, so an exception above
    // leaves both unset.
    this.resources = res;
    this.activity = mainActivity;
    // initialise arrays
    extensions = res.getStringArray(2130903054);
    photoExtensions = this.resources.getStringArray(2130903055);
    defaultExtensions = this.resources.getStringArray(2130903052);
    videoExtensions = this.resources.getStringArray(2130903053);
    audioExtensions = this.resources.getStringArray(2130903051);
    // get Android OS build version:
    String VERSION = android.os.Build.VERSION.RELEASE;
    // detectStorage, run at the end, branches on this value, so it has to be read before that
    // call.
    sdkVersion = android.os.Build.VERSION.SDK_INT;
    // set storage root:
    try {
      // If this throws, storageRoot becomes an empty string and each derived path starts with "/":
      // photoFolderPath becomes "/" plus the folder name.
      externalStorageDir = Environment.getExternalStorageDirectory();
      storageRoot = externalStorageDir.getAbsolutePath();
      dcimPath = storageRoot + "/DCIM";
      String check = storageRoot;
      if (externalStorageDir == null || check == "") {
        String err = StringRes.getInstance().storageRootError;
      }
    } catch (Exception ex) {
      String err = StringRes.getInstance().storageRootError;
      storageRoot = "";
      ex.printStackTrace();
    }
    // These settings select the alternative ad ids and defaultExtensions, and make the first
    // showRateDialog call show the intro dialog.
    useAltStrings = true;
    isFirstLaunch = true;
    needsSetup = true;
    scanQueue = new LinkedList();
    new LinkedList();
    new LinkedList();
    new LinkedList();
    try {
      // appFolderName was loaded above. With storageRoot "/storage/emulated/0" and a folder name
      // "X" this yields "/storage/emulated/0/X/".
      recoveryPath = storageRoot + "/" + StringRes.getInstance().appFolderName + "/";
    } catch (Exception ex) {
      String err = StringRes.getInstance().appFolderError;
    }
    recoveryFolderName = (String) resources.getText(2131624243);
    resources.getText(2131624414);
    binFolderName = (String) resources.getText(2131624105);
    videoFolderName = (String) resources.getText(2131623993);
    // photoFolderPath uses recoveryFolderName, and audioFolderPath uses videoFolderName.
    photoFolderPath = storageRoot + "/" + recoveryFolderName;
    binFolderPath = storageRoot + "/" + binFolderName;
    audioFolderPath = storageRoot + "/" + videoFolderName;
    pendingFiles = new ArrayList();
    // Ad pacing starts fresh: the first showing comes on the fifth showAdIfDue call.
    adCounter = 0;
    adInterval = 5;
    // Both flags are cleared before detectStorage, so only a successful detection sets
    // sdCardFound.
    hasSdCard = false;
    sdCardFound = false;
    detectStorage();
  }

  /**
   * Reports whether an active network is connected or connecting. Any exception, including one
   * from a missing activity, gives true, so showAdIfDue then tries the interstitial rather than
   * the offline dialog.
   */
  public boolean isNetworkAvailable() {
    try {
      ConnectivityManager connectivityManager
            = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
      return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    } catch (Exception ex) {
      return true;
    }
  }

  /**
   * Starts packageName's launch activity when the package manager has one, and otherwise opens url
   * through openUrl. An exception while starting, such as no activity to handle the intent, is
   * printed and no URL is opened in its place.
   */
  public void openOtherApp(Context context, String packageName, String url) {
    // handle app launch and error:
    PackageManager manager = context.getPackageManager();
    Intent i;
    try {
      // null means the package is not installed, has no launcher activity or is not visible to
      // this app; each of these sends the user to url.
      i = manager.getLaunchIntentForPackage(packageName);
      if (i == null) {
        openUrl(url);
        return;
      } else {
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        context.startActivity(i);
      }
    } catch (Exception ex) {
      String err = StringRes.getInstance().launchAppError;
      ex.printStackTrace();
    }
  }

  /**
   * Replaces the content of the container view with a new fragment chosen by key and records it in
   * currentFragment under a tag. Keys are tested in order against StringRes values and the first
   * match wins. An unknown key shows the same fragment and "pr" tag as the photo recovery key. The
   * four bin keys share SettingsFragment and differ only by tag.
   */
  public void showFragment(String key) {
    if (key.equals(StringRes.getInstance().photoRecoveryKey)) {
      currentFragment = new AdListFragment();
      fragmentManager.beginTransaction()
              .replace(2131296373, currentFragment, "pr")
              .commit();
    }
    else if (key.equals(StringRes.getInstance().fileBrowserKey)) {
      currentFragment = new MenuListFragment();
      fragmentManager.beginTransaction()
              .replace(2131296373, currentFragment, "fb")
              .commit();
    }
    // show photo bin
    else if (key.equals(StringRes.getInstance().binPhotoKey)) {
      currentFragment = new SettingsFragment();
      fragmentManager.beginTransaction()
              .replace(2131296373, currentFragment, "bin_photo")
              .commit();
    }
    // show video bin
    else if (key.equals(StringRes.getInstance().binVideoKey)) {
      currentFragment = new SettingsFragment();
      fragmentManager.beginTransaction()
              .replace(2131296373, currentFragment, "bin_video")
              .commit();
    }
    // show audio bin
    else if (key.equals(StringRes.getInstance().binAudioKey)) {
      currentFragment = new SettingsFragment();
      fragmentManager.beginTransaction()
              .replace(2131296373, currentFragment, "bin_audio")
              .commit();
    }
    // show document bin
    else if (key.equals(StringRes.getInstance().binDocKey)) {
      currentFragment = new SettingsFragment();
      fragmentManager.beginTransaction()
              .replace(2131296373, currentFragment, "bin_doc")
              .commit();
    }
    else if (key.equals(StringRes.getInstance().videoRecoveryKey)) {
      currentFragment = new AdListFragment();
      fragmentManager.beginTransaction()
              .replace(2131296373, currentFragment, "vr")
              .commit();
    }
    // show file browser
    else if (key.equals(StringRes.getInstance().storageBrowserKey)) {
      currentFragment = new FileBrowserFragment();
      fragmentManager.beginTransaction()
              .replace(2131296373, currentFragment, "storage_fb")
              .commit();
    }
    else if (key.equals(StringRes.getInstance().documentRecoveryKey)) {
      currentFragment = new AdListFragment();
      fragmentManager.beginTransaction()
              .replace(2131296373, currentFragment, "dr")
              .commit();
    }
    else if (key.equals(StringRes.getInstance().audioRecoveryKey)) {
      currentFragment = new AdListFragment();
      fragmentManager.beginTransaction()
              .replace(2131296373, currentFragment, "ar")
              .commit();
    }
    else if (key.equals(StringRes.getInstance().sdRecoveryKey)) {
      currentFragment = new AdListFragment();
      fragmentManager.beginTransaction()
              .replace(2131296373, currentFragment, "pr_sd")
              .commit();
    }
    // default case:
    else {
      currentFragment = new AdListFragment();
      fragmentManager.beginTransaction()
              .replace(2131296373, currentFragment, "pr")
              .commit();
    }
  }

  /**
   * Opens url with an ACTION_VIEW intent; with no activity nothing happens. Uri.parse does not
   * validate, and if no app handles the result, startActivity throws ActivityNotFoundException to
   * the caller.
   */
  public void openUrl(String url) {
    Uri webpage = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
    if (activity == null) { return; }
    activity.startActivity(intent);
  }

  /**
   * The first call after initResources shows the intro dialog and clears isFirstLaunch. Later
   * calls show the rate dialog with a message chosen by the current fragment's tag. A null
   * fragment or tag gives defaultRateMessage, and "pr" or an unknown tag gives photoRateMessage.
   * The intro uses introNeutralLabel and dialogSecondaryLabel for its extra buttons, and the rate
   * dialog uses dialogSecondaryLabel and rateNegativeLabel.
   */
  public void showRateDialog() {
    // check if it is the first launch:
    if (isFirstLaunch) {
      // show rate dialog:
      showChoiceDialog(
        StringRes.getInstance().introTitle,
        StringRes.getInstance().introMessage,
        StringRes.getInstance().dialogPositiveLabel,
        StringRes.getInstance().introNeutralLabel,
        StringRes.getInstance().dialogSecondaryLabel
      );
      isFirstLaunch = false;
      return;
    }
    // show dialog on rate:
    try {
      String message;
      if (currentFragment != null && currentFragment.getTag() != null) {
        if (currentFragment.getTag().equals("pr")) {
          message = StringRes.getInstance().photoRateMessage;
        } else if (currentFragment.getTag().equals("fb")) {
          message = StringRes.getInstance().browserRateMessage;
        } else if (currentFragment.getTag().equals("storage_fb")) {
          message = StringRes.getInstance().browserRateMessage;
        } else if (currentFragment.getTag().equals("bin_photo")) {
          message = StringRes.getInstance().binPhotoRateMessage;
        } else if (currentFragment.getTag().equals("bin_video")) {
          message = StringRes.getInstance().binVideoRateMessage;
        } else if (currentFragment.getTag().equals("bin_audio")) {
          message = StringRes.getInstance().binAudioRateMessage;
        } else if (currentFragment.getTag().equals("bin_doc")) {
          message = StringRes.getInstance().binDocRateMessage;
        } else if (currentFragment.getTag().equals("vr")) {
          message = StringRes.getInstance().videoRateMessage;
        } else if (currentFragment.getTag().equals("rec")) {
          message = StringRes.getInstance().recoveredRateMessage;
        } else if (currentFragment.getTag().equals("ar")) {
          message = StringRes.getInstance().audioRateMessage;
        } else if (currentFragment.getTag().equals("dr")) {
          message = StringRes.getInstance().documentRateMessage;
        } else if (currentFragment.getTag().equals("pr_sd")) {
          message = StringRes.getInstance().sdRateMessage;
        } else {
          message = StringRes.getInstance().photoRateMessage;
        }
      } else {
        message = StringRes.getInstance().defaultRateMessage;
      }
      // open rate dialog:
      showChoiceDialog(
        StringRes.getInstance().rateTitle,
        message,
        StringRes.getInstance().dialogPositiveLabel,
        StringRes.getInstance().dialogSecondaryLabel,
        StringRes.getInstance().rateNegativeLabel
      );
    } catch (Exception ex) {
      String err = StringRes.getInstance().rateDialogError;
    }
  }

  /**
   * Copies every file under storageRoot whose name matches the chosen extensions into one flat
   * folder under storageRoot, and includes sdCardPath when both card flags are true. useAltStrings
   * selects defaultExtensions and videoFolderName; otherwise it uses extensions and
   * recoveryFolderName. The i-th path is paired with the i-th name from a second findFiles walk.
   * Each copy needs over 50 MiB of usable space and over 50 MiB of free memory at that moment, and
   * a file that fails the check is skipped while the next is tried. Errors are printed, not
   * reported.
   */
  public void recoverFiles() {
    try {
      ArrayList<String> paths;
      ArrayList<String> files;
      String[] desiredExtensions = extensions;
      String folderName = recoveryFolderName;
      if (useAltStrings == true) {
        desiredExtensions = defaultExtensions;
        folderName = videoFolderName;
      }
      // The destination folder lies under storageRoot, so copies from earlier runs are found
      // again; the destination rule below maps each of them onto itself.
      paths = findFiles(desiredExtensions, storageRoot, "path");
      files = findFiles(desiredExtensions, storageRoot, "name");
      String rootFolder;
      // search files on secondary storage:
      if (hasSdCard == true && sdCardFound == true) {
        paths.addAll(findFiles(desiredExtensions, sdCardPath, "path"));
        files.addAll(findFiles(desiredExtensions, sdCardPath, "name"));
      }
      // copy the files:
      rootFolder = storageRoot + "/" + folderName;
      // ensure that the folder exists:
      createDirectory(rootFolder);
      // space and mem.:
      getUsableSpaceMb(storageRoot);
      getAvailableMemoryMb();
      // I/O:
      HashSet<String> taken = new HashSet<String>();
      for (int i = 0; i < paths.size(); i++) {
        File original = new File(paths.get(i));
        // The destination is the flat rootFolder plus the bare file name. A name that another file
        // of this scan took, or that a different file in the folder holds, gets a number in front,
        // so files of one name from different folders are all kept. A copy already in the folder
        // is its own destination, which copyFile skips.
        File file = new File(rootFolder + "/" + files.get(i));
        // In an empty folder, a first "a.jpg" gets "a.jpg", and a second "a.jpg" from another
        // folder finds the name taken and gets "1_a.jpg". If an "a.jpg" already exists with a
        // different length, the next number is tried. With the same length the loop stops and that
        // file is overwritten.
        for (int n = 1; !file.getAbsoluteFile().equals(original.getAbsoluteFile())
            && (!taken.add(file.getName()) || (file.exists() && file.length() != original.length())); n++) {
          // Numbers count up from 1 until a usable name is found, so a third "a.jpg" passes
          // "1_a.jpg" and gets "2_a.jpg".
          file = new File(rootFolder + "/" + n + "_" + files.get(i));
        }
        try {
          // check if can store data:
          if (getUsableSpaceMb(storageRoot) > 50f && getAvailableMemoryMb() > 50) {
            copyFile(original, file);
          }
        } catch (IOException ex) {
          ex.printStackTrace();
          String err = StringRes.getInstance().recoverCopyError;
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
