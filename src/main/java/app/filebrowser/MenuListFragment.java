/*
 * Shows the main menu and turns each choice into a folder path for the browse screen. onCreateView
 * clears the shared BrowserApp state (tempTitle, pendingFiles, isScanning and isCancelled), and
 * onActivityCreated fills pendingFiles with the menu entries and shows them through a
 * FileNameAdapter. A click stores the chosen folder in tempTitle, or sets isScanning for the scan
 * entry, then asks BrowserApp for the browse fragment, whose loadDirectory reads those values; the
 * video gallery entries open an activity instead.
 */
package app.filebrowser;

import android.app.Fragment;
import android.app.ListFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import test.photo.recovery.Activity_VideoGallery;

/**
 * Shows the main menu for browsing and selecting files.
 */
public class MenuListFragment extends ListFragment {

    /**
     * Looked up once at class load; null when the platform Fragment class lacks the field, and
     * onDetach then clears nothing.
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

    public FileNameAdapter adapter;

    public View view;

    /**
     * Shows the altNotice fragment only when useAltStrings is set.
     */
    public static void showWarningIfNeeded() {
        if (BrowserApp.getInstance().useAltStrings) {
            BrowserApp.getInstance().showFragment(Strings.get().altNotice);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // view comes from onCreateView, which the fragment lifecycle runs before this method.
        getListView().setEmptyView(view.findViewById(R.id.empty));
        BrowserApp.getInstance().pendingFiles = new ArrayList<String>();
        try {
            if (BrowserApp.getInstance().useAltStrings) {
                // The audio entry is listed first, and only with the alternate string set.
                BrowserApp.getInstance().pendingFiles.add(Strings.get().audioFolderItem);
            }
            BrowserApp.getInstance().pendingFiles.add(Strings.get().browseFragment);
            BrowserApp.getInstance().pendingFiles.add(Strings.get().browseTitle);
            BrowserApp.getInstance().pendingFiles.add(Strings.get().otherFragment);
            // Clicks read the entries back through adapter.files by position.
            adapter = new FileNameAdapter(BrowserApp.getInstance().activity, BrowserApp.getInstance().pendingFiles);
            setListAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main, container, false);
        getActivity().setTitle(Strings.get().mainTitle);
        // Clears state left by an earlier browse, so each visit starts from the menu defaults
        // until a click sets them.
        BrowserApp.getInstance().tempTitle = "";
        BrowserApp.getInstance().pendingFiles = new ArrayList<String>();
        BrowserApp.getInstance().isScanning = false;
        BrowserApp.getInstance().isCancelled = false;
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Same reflective clear as in FileBrowserFragment; skipped when the lookup failed.
        if (childFragmentManagerField != null) {
            try {
                // clear the child fragment manager by reflection
                childFragmentManagerField.set(this, null);
            } catch (Exception e) {
                // ignored
            }
        }
    }

    @Override
    public final void onListItemClick(ListView list, View view, int position, long id) {
        // showAdIfDue runs on every click, before the item is examined.
        BrowserApp.getInstance().showAdIfDue();
        try {
            String selectedItem = (String) adapter.files.get(position);
            // Either video gallery label opens the gallery activity and skips showFragment.
            if (selectedItem.equals(Strings.get().videoGalleryItem) || selectedItem.equals(Strings.get().videoGalleryAltItem)) {
                Intent intent = new Intent(BrowserApp.getInstance().activity, Activity_VideoGallery.class);
                startActivity(intent);
                return;
            }
            // Each of the three folder entries goes to its own folder unless isFolderEmpty reports
            // audioFolderPath empty, in which case storageRoot is used.
            if (selectedItem.equals(Strings.get().photoFolderItem)) {
                if (!BrowserApp.isFolderEmpty(BrowserApp.getInstance().audioFolderPath)) {
                    BrowserApp.getInstance().tempTitle = BrowserApp.getInstance().photoFolderPath;
                } else {
                    BrowserApp.getInstance().tempTitle = BrowserApp.getInstance().storageRoot;
                }
            } else if (selectedItem.equals(Strings.get().binFolderItem)) {
                if (!BrowserApp.isFolderEmpty(BrowserApp.getInstance().audioFolderPath)) {
                    BrowserApp.getInstance().tempTitle = BrowserApp.getInstance().binFolderPath;
                } else {
                    BrowserApp.getInstance().tempTitle = BrowserApp.getInstance().storageRoot;
                }
            } else if (selectedItem.equals(Strings.get().audioFolderItem)) {
                if (!BrowserApp.isFolderEmpty(BrowserApp.getInstance().audioFolderPath)) {
                    BrowserApp.getInstance().tempTitle = BrowserApp.getInstance().audioFolderPath;
                } else {
                    BrowserApp.getInstance().tempTitle = BrowserApp.getInstance().storageRoot;
                }
            }
            // The scan entry empties tempTitle and sets isScanning, so loadDirectory lists the
            // index rather than a folder.
            if (selectedItem.equals(Strings.get().browseTitle)) {
                BrowserApp.getInstance().showAlert(Strings.get().scanDialogTitle,
                        Strings.get().scanDialogMessage, Strings.get().okLabel);
                BrowserApp.getInstance().tempTitle = "";
                BrowserApp.getInstance().isScanning = true;
            } else if (selectedItem.equals(Strings.get().otherFragment)) {
                // Falls back to an empty path when no SD card was found.
                if (BrowserApp.getInstance().sdCardFound) {
                    BrowserApp.getInstance().tempTitle = BrowserApp.getInstance().sdCardPath;
                } else {
                    BrowserApp.getInstance().tempTitle = "";
                }
            } else if (selectedItem.equals(Strings.get().browseFragment)) {
                BrowserApp.getInstance().tempTitle = BrowserApp.getInstance().storageRoot;
            } else if (selectedItem.equals(Strings.get().rootItem)) {
                BrowserApp.getInstance().tempTitle = null;
            }
            // Every entry except the video galleries ends here, including labels that match no
            // branch, which keep whatever tempTitle held before.
            BrowserApp.getInstance().showFragment(Strings.get().browseFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
