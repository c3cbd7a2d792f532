/*
 * Lists one folder, or the scan index, in a RecyclerView and runs menu actions on the checked
 * entries. Shared state lives on the BrowserApp singleton: tempTitle holds the folder to show,
 * isScanning switches loadDirectory to the index list, and pendingFiles is the list handed to the
 * adapter. A menu press first rebuilds selectedPaths from the adapter's checked flags, then each
 * item validates the selection and opens an alert. Alerts built by showAlert pass their own title
 * back to handleAction, so a title equal to an action string runs that action when the button is
 * pressed. Sharing expands folders with collectFiles, writes a zip on a ZipTask and offers it once
 * zipped is set.
 */
package app.filebrowser;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import ui.Navigator;
import index.FileIndex;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Shows a list of files and folders for browsing and selection.
 */
public class FileBrowserFragment extends Fragment {

    /**
     * Looked up once at class load from the platform Fragment class; it stays null when the field
     * is absent, and onDetach then skips clearing it.
     */
    public static final Field childFragmentManagerField;
    static {
        Field f = null;
        try {
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            // left null when the field does not exist
        }
        childFragmentManagerField = f;
    }

    /**
     * Set only when exactly one entry is checked; after any other selection it keeps the value
     * from an earlier menu press.
     */
    public String selectedPath;

    public FileListAdapter adapter = null;

    /**
     * Absolute paths of the checked entries, replaced on every menu press; the share and backup
     * items replace it again with the expanded file list from collectFiles.
     */
    public ArrayList selectedPaths;

    public View rootView;

    /**
     * Snapshot of selectedPaths that writeZip reads on the background thread; each index also
     * prefixes the matching entry name.
     */
    public String[] zipSources;

    public RecyclerView recyclerView;

    public ProgressDialog progressDialog;

    /**
     * Set to 100 by ZipTask once writeZip returns.
     */
    public int progress = 0;

    /**
     * Read buffer length for writeZip, set to 1024 bytes in onCreateView.
     */
    public int bufferSize;

    /**
     * True only after writeZip closes the archive; cleared in onCreateView and at the start of
     * each share or backup, and checked by the share branch of handleAction.
     */
    public boolean zipped;

    /**
     * Archive destination chosen by exportZip; null until the first export.
     */
    public File zipFile;

    public String[] fileNames;

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that
     * constructs the fragment.
     */
    public final Handler handler = new Handler();

    /**
     * Does nothing when BrowserApp has no activity. The single button passes title to
     * ActionClickListener, so pressing it calls handleAction(title); a title matching no action
     * string just closes the alert. Any exception while building or showing the alert is printed
     * and swallowed.
     */
    public final void showAlert(String title, String message, String buttonLabel) {
        try {
            if (BrowserApp.getInstance().activity != null) {
                AlertDialog alert = new AlertDialog.Builder(BrowserApp.getInstance().activity).create();
                alert.setTitle(title);
                alert.setMessage(message);
                alert.setButton(DialogInterface.BUTTON_POSITIVE, buttonLabel,
                        new ActionClickListener(this, title, 0));
                alert.setCancelable(false);
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the list either from the scan index, when isScanning is set, or from the folder at
     * path, then builds a new adapter. The index branch ignores path, keeps the existing tempTitle
     * for the title and clears isScanning so the next call lists a folder again. Any exception is
     * printed and leaves the current list as it was.
     */
    public final void loadDirectory(Context context, String path) {
        try {
            if (BrowserApp.getInstance().isScanning) {
                // fileNames is cleared so the loop below adds nothing on top of the index entries.
                BrowserApp.getInstance().pendingFiles = FileIndex.getAll();
                fileNames = null;
                Collections.sort(BrowserApp.getInstance().pendingFiles);
                BrowserApp.getInstance().isScanning = false;
                BrowserApp.getInstance().isCancelled = true;
            } else {
                BrowserApp.getInstance().pendingFiles = new ArrayList<String>();
                // tempTitle records the current folder; the share branch of handleAction reloads
                // from it.
                BrowserApp.getInstance().tempTitle = path;
                File file = new File(BrowserApp.getInstance().tempTitle);
                // An unreadable folder shows a message, but file.list() still runs on the
                // unreadable path and may return null.
                if (!file.canRead()) {
                    BrowserApp.getInstance().showToast(Strings.get().rootFolderName);
                }
                fileNames = file.list();
            }
            String title = BrowserApp.getInstance().tempTitle;
            // Cuts the storage root's length from the front whenever the path contains the root:
            // with root /storage/emulated/0 and path /storage/emulated/0/DCIM the title becomes
            // titlePrefix + /DCIM, while paths outside the root are shown whole.
            title = Strings.get().titlePrefix + (title.contains(BrowserApp.getInstance().storageRoot) ?
                    title.substring(BrowserApp.getInstance().storageRoot.length(), title.length()) : title);
            getActivity().setTitle(title);
            // fileNames is null when the folder cannot be listed, and in scanning mode.
            if (fileNames != null) {
                for (int i = 0; i < fileNames.length; i++) {
                    // Names starting with a dot are hidden; list() returns bare names, not full
                    // paths.
                    if (!fileNames[i].startsWith(".")) {
                        BrowserApp.getInstance().pendingFiles.add(fileNames[i]);
                    }
                }
            }
            // For the String names of a folder listing, natural order is case sensitive, so
            // uppercase names sort before lowercase ones.
            Collections.sort(BrowserApp.getInstance().pendingFiles);
            ArrayList files = BrowserApp.getInstance().pendingFiles;
            // The adapter is replaced on every call; recyclerView must already have been found in
            // onCreateView.
            adapter = new FileListAdapter(context, files, this);
            adapter.navigator = new Navigator(this);
            recyclerView.setFocusableInTouchMode(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the branch whose string equals action, usually an alert title passed back through
     * ActionClickListener. The delete and zip checks are separate ifs, while the share and link
     * checks chain off the zip check as else-ifs.
     */
    public final void handleAction(String action) {
        if (action.equals(Strings.get().deleteAction)) {
            for (int i = 0; i < selectedPaths.size(); i++) {
                File file = new File((String) selectedPaths.get(i));
                // startScan receives each selected path in turn together with this fragment.
                BrowserApp.getInstance().startScan(file.getAbsolutePath(), this);
            }
        }
        if (action.equals(Strings.get().zipAction)) {
            for (int i = 0; i < selectedPaths.size(); i++) {
                File file = new File((String) selectedPaths.get(i));
                try {
                    // One FileTask per selected path with mode 1; a failure to start one is
                    // swallowed and the loop goes on with the next path.
                    new FileTask(BrowserApp.getInstance(), file.getAbsolutePath(), this, 1)
                            .execute(new Void[0]);
                } catch (Exception e) {
                    // the task could not be started
                }
            }
        } else if (action.equals(Strings.get().shareAction)) {
            // The confirmation alert from exportZip appears while ZipTask is still writing, so
            // pressing its button before writeZip finishes lands here.
            if (!zipped) {
                showAlert(Strings.get().shareNotReadyTitle, Strings.get().shareNotReadyMessage,
                        Strings.get().okLabel);
                return;
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, Strings.get().zipFileName);
            shareIntent.putExtra(Intent.EXTRA_TEXT, Strings.get().shareText);
            zipFile.exists();
            zipFile.canRead();
            // No share intent is sent when the archive file is missing or unreadable.
            if (zipFile.exists() && zipFile.canRead()) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, BrowserApp.getFileUri(zipFile));
                shareIntent.setType(Strings.get().mimeType);
                showAlert(Strings.get().shareReadyTitle, Strings.get().shareReadyMessage,
                        Strings.get().okLabel);
                // Reloads the folder stored in tempTitle, which also builds a new adapter, before
                // the chooser starts.
                loadDirectory(BrowserApp.getInstance().activity, BrowserApp.getInstance().tempTitle);
                startActivity(Intent.createChooser(shareIntent, Strings.get().chooserTitle));
            }
        } else if (action.equals(Strings.get().linkAction)) {
            BrowserApp.getInstance().openUrl(Strings.get().helpUrl);
        }
    }

    /**
     * Returns true without any alert when something is selected. verify only picks the message:
     * true is passed after collectFiles, when the checked folders held no plain files, and false
     * when nothing was checked.
     */
    public final boolean hasSelection(boolean verify) {
        if (selectedPaths.size() != 0) {
            return true;
        }
        if (verify) {
            showAlert(Strings.get().emptySelectionTitle, Strings.get().emptySelectionMessage,
                    Strings.get().okLabel);
        } else {
            showAlert(Strings.get().noSelectionTitle, Strings.get().noSelectionMessage,
                    Strings.get().okLabel);
        }
        return false;
    }

    /**
     * With an empty folderBackStack it shows the nothingSelected fragment instead. Otherwise
     * popDirectory supplies the target: an empty string turns on scanning mode and shows the
     * browse fragment, and any other path is reloaded through the adapter's browser.
     */
    public final void moveSelected() {
        if (BrowserApp.getInstance().folderBackStack.size() <= 0) {
            BrowserApp.getInstance().showFragment(Strings.get().nothingSelected);
            return;
        }
        try {
            String targetPath = FileListAdapter.popDirectory();
            if (targetPath.equals("")) {
                BrowserApp.getInstance().isScanning = true;
                BrowserApp.getInstance().showFragment(Strings.get().browseFragment);
                return;
            }
            adapter.browser.loadDirectory(adapter.context, targetPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expands folders recursively and appends every plain file to selectedPaths, so the caller
     * must reset selectedPaths first. listFiles returns null for an unreadable folder, which then
     * adds nothing.
     */
    public final void collectFiles(ArrayList paths) {
        try {
            ArrayList files = new ArrayList();
            for (int i = 0; i < paths.size(); i++) {
                File file = new File((String) paths.get(i));
                if (file.isDirectory()) {
                    File[] fileArray = file.listFiles();
                    // Children are queued and expanded by one recursive call per folder: selecting
                    // /a, which holds b.txt and a subfolder c containing d.txt, appends /a/b.txt
                    // and /a/c/d.txt in the order listFiles returns them.
                    for (int j = 0; fileArray != null && j < fileArray.length; j++) {
                        files.add(fileArray[j].getAbsolutePath());
                    }
                    collectFiles(files);
                    // Resets the queue so the next selected folder does not expand this folder's
                    // children a second time.
                    files = new ArrayList();
                } else {
                    selectedPaths.add(file.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            // An exception stops the walk but keeps whatever was already appended to
            // selectedPaths.
            e.printStackTrace();
        }
    }

    /**
     * Sets zipFile before starting ZipTask, because writeZip opens it. The share-titled alert is
     * shown first and the progress dialog opens over it; pressing the alert's button later runs
     * the share branch of handleAction.
     */
    public final void exportZip() {
        BrowserApp.createDirectory(BrowserApp.getInstance().storageRoot + "/" + Strings.get().zipFolderName);
        String zipPath = Strings.get().zipFolderName + "/" + Strings.get().zipFileName;
        zipFile = new File(BrowserApp.getInstance().externalStorageDir, zipPath);

        showAlert(Strings.get().shareAction, Strings.get().zipConfirmMessage, Strings.get().shareAction);

        progressDialog = new ProgressDialog(rootView.getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(Strings.get().zipProgressMessage);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        // A maximum of 100 matches the value ZipTask stores in progress when writing ends.
        progressDialog.setMax(100);
        progressDialog.show();

        // ProgressAnimationThread receives this fragment, whose progress field ZipTask later sets
        // to 100.
        ProgressAnimationThread progressTicker = new ProgressAnimationThread(this, 2);
        progressTicker.start();
        ZipTask zipTask = new ZipTask(this);
        zipTask.execute();
    }

    /**
     * Runs on the ZipTask background thread. Streams each usable zipSources path into zipFile
     * through a bufferSize buffer and sets zipped only after the archive closes. A source that
     * throws is printed and the loop moves to the next index, while a failure opening or closing
     * the archive leaves zipped false.
     */
    public final void writeZip() {
        try {
            BufferedInputStream sourceStream;
            FileOutputStream fileOutput = new FileOutputStream(zipFile.getAbsolutePath());
            ZipOutputStream zipStream = new ZipOutputStream(new BufferedOutputStream(fileOutput));
            byte data[] = new byte[bufferSize];
            int count = 0;
            while (count < zipSources.length) {
                // Any path containing .zip anywhere, such as an earlier archive in the selection,
                // is left out; the index still advances, so entry prefixes stay tied to zipSources
                // positions.
                if (zipSources[count].contains(".zip")) {
                    count++;
                    continue;
                }
                try {
                    FileInputStream fileInput = new FileInputStream(zipSources[count]);
                    sourceStream = new BufferedInputStream(fileInput, bufferSize);
                    // Entry names are the array index followed by the base name, so
                    // /sdcard/a/b.jpg at index 3 becomes 3b.jpg, and equal base names from
                    // different folders stay distinct.
                    ZipEntry entry = new ZipEntry(count + zipSources[count].substring(zipSources[count].lastIndexOf("/") + 1));
                    zipStream.putNextEntry(entry);
                    int currentSize;
                    // read returns -1 at end of file; only the count actually read is written.
                    while ((currentSize = sourceStream.read(data, 0, bufferSize)) != -1) {
                        zipStream.write(data, 0, currentSize);
                    }
                    sourceStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                count++;
            }
            // Closing writes the zip's central directory, so the file is a complete archive only
            // after this call.
            zipStream.close();
            zipped = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets folderBackStack, loads the banner when the layout has an adView, starts MobileAds and
     * an interstitial load, then lists tempTitle; recyclerView from onCreateView must exist by now
     * for loadDirectory.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BrowserApp thisApp = BrowserApp.getInstance();
        BrowserApp.getInstance().folderBackStack = new ArrayList<String>();
        getActivity().setTitle(Strings.get().browseTitle);
        AdView adView = getActivity().findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        if (adView != null) {
            adView.loadAd(adRequest); // request ad
        }
        MobileAds.initialize(thisApp.activity, new AdInitListener());
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        // The interstitial unit id is read from a string resource, and a second resource is used
        // instead when useAltStrings is set.
        BrowserApp.getInstance().browserInterstitialId = (String) BrowserApp.getInstance().resources.getText(R.string.notification_title);
        if (BrowserApp.getInstance().useAltStrings) {
            BrowserApp.getInstance().browserInterstitialId = (String) BrowserApp.getInstance().resources.getText(R.string.notification_alt);
        }
        InterstitialAd.load(thisApp.activity, thisApp.browserInterstitialId, interstitialRequest, new InterstitialCallback(thisApp, 0));
        loadDirectory(getActivity(), BrowserApp.getInstance().tempTitle);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.browser, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_browse, container, false);
        setHasOptionsMenu(true);
        // recyclerView must be found here, because loadDirectory in onActivityCreated attaches the
        // adapter to it.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.file_list);
        BrowserApp.getInstance().detectStorage();
        bufferSize = 1024;
        zipped = false;
        zipFile = null;
        return rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // A null field means the lookup in the static block failed, so nothing is cleared; a
        // failing set is ignored.
        if (childFragmentManagerField != null) {
            try {
                // clear the child fragment manager by reflection
                childFragmentManagerField.set(this, null);
            } catch (Exception e) {
                // ignored
            }
        }
    }

    /**
     * Every item, move included, first rebuilds the selection from adapter.checked, whose indices
     * must line up with adapter.files. Example: checked {false, true, true} yields two paths, so
     * singleSelection stays 0 and selectedPath is left as it was.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // showAdIfDue runs on every menu press, before any selection check.
        BrowserApp.getInstance().showAdIfDue();
        // collect the paths of the checked items
        adapter.selected = new ArrayList();
        for (int i = 0; i < adapter.checked.length; i++) {
            if (adapter.checked[i]) {
                adapter.selected.add(FileListAdapter.resolvePath((String) adapter.files.get(i)));
            }
        }

        // 1 when exactly one entry is checked, else 0; the info, open and rename items need it.
        int singleSelection = 0;
        selectedPaths = adapter.selected;
        if (selectedPaths.size() == 1) {
            singleSelection = 1;
            selectedPath = (String) selectedPaths.get(0);
        }
        String title;
        String message;
        String okLabel;
        String secondLabel;
        AlertDialog alert;
        switch (item.getItemId()) {
            case R.id.menu_info:
                if (!hasSelection(false)) {
                    return true;
                }
                if (singleSelection != 0) {
                    try {
                        File target = new File(selectedPath);
                        String alertTitle = Strings.get().infoTitle;
                        // The size comes from getFolderSize for files and folders alike; the date
                        // uses month/day/two-digit year with 24-hour time in the default locale.
                        String alertMessage = Strings.get().sizeLabel + ":" +
                                Formatter.formatFileSize(BrowserApp.getInstance().activity, BrowserApp.getFolderSize(target)) +
                                " --- " + Strings.get().dateLabel + ":" +
                                new SimpleDateFormat("MM/dd/yy HH:mm:ss").format(Long.valueOf(target.lastModified()));
                        showAlert(alertTitle, alertMessage, Strings.get().okLabel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    showAlert(Strings.get().noSelectionTitle,
                            Strings.get().singleSelectionMessage, Strings.get().okLabel);
                    return true;
                }
            case R.id.menu_open:
                if (!hasSelection(false)) {
                    return true;
                }
                if (singleSelection != 0) {
                    File file = new File(selectedPath);
                    adapter.openFile(file);
                    return true;
                } else {
                    showAlert(Strings.get().noSelectionTitle, Strings.get().singleSelectionMessage,
                            Strings.get().okLabel);
                    return true;
                }
            case R.id.menu_rename:
                if (!hasSelection(false)) {
                    return true;
                }
                if (singleSelection != 0) {
                    title = Strings.get().renameTitle;
                    message = Strings.get().renameMessage;
                    // The title doubles as the confirm button's label.
                    okLabel = Strings.get().renameTitle;
                    secondLabel = Strings.get().dialogButtonLabel;
                    if (BrowserApp.getInstance().activity != null) {
                        alert = new AlertDialog.Builder(BrowserApp.getInstance().activity).create();
                        alert.setTitle(title);
                        alert.setMessage(message);
                        // The field starts with the entry's current name, and DialogClickHandler
                        // receives it with mode 1 for the positive button.
                        final EditText input = new EditText(getActivity());
                        alert.setView(input);
                        try {
                            File file = new File(selectedPath);
                            input.setText(file.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        alert.setButton(DialogInterface.BUTTON_POSITIVE, okLabel,
                                new DialogClickHandler(1, this, input));
                        // The negative button dismisses this same alert through
                        // DismissClickListener.
                        alert.setButton(DialogInterface.BUTTON_NEGATIVE, secondLabel,
                                new DismissClickListener(alert));
                        alert.setCancelable(false);
                        alert.show();
                    }
                    return true;
                } else {
                    showAlert(Strings.get().noSelectionTitle, Strings.get().singleSelectionMessage,
                            Strings.get().okLabel);
                    return true;
                }
            case R.id.menu_move:
                // Move skips hasSelection; moveSelected works from folderBackStack, not from the
                // checked entries.
                moveSelected();
                return true;
            case R.id.menu_delete:
                if (!hasSelection(false)) {
                    return true;
                }
                // deleteAction serves as both title and message, and it is the string the neutral
                // button's ActionClickListener passes back to handleAction.
                title = Strings.get().deleteAction;
                message = Strings.get().deleteAction;
                okLabel = Strings.get().dialogButtonLabel;
                secondLabel = Strings.get().moveLabel;
                try {
                    if (BrowserApp.getInstance().activity != null) {
                        alert = new AlertDialog.Builder(BrowserApp.getInstance().activity).create();
                        alert.setTitle(title);
                        alert.setMessage(message);
                        // The positive button gets a DialogClickListener with mode 2 and no
                        // reference to this fragment.
                        alert.setButton(DialogInterface.BUTTON_POSITIVE, okLabel,
                                new DialogClickListener(2));
                        alert.setButton(DialogInterface.BUTTON_NEUTRAL, secondLabel,
                                new ActionClickListener(this, title, 1));
                        alert.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.menu_backup:
            case R.id.menu_share:
                // Backup and share take the same path. zipped is cleared first, so handleAction
                // refuses to share until the new archive is written.
                zipped = false;
                if (!hasSelection(false)) {
                    return true;
                }
                ArrayList files = new ArrayList();
                files.addAll(selectedPaths);
                // collectFiles appends to selectedPaths, so that list starts empty here, after the
                // original selection has been copied into files.
                selectedPaths = new ArrayList();
                collectFiles(files);
                // This second check fails when the checked folders held no plain files, which
                // shows the empty-selection message.
                if (!hasSelection(true)) {
                    return true;
                }
                // zipSources is a separate array, so later menu presses that replace selectedPaths
                // do not change the list writeZip reads.
                zipSources = new String[selectedPaths.size()];
                zipSources = (String[]) selectedPaths.toArray(zipSources);
                exportZip();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
