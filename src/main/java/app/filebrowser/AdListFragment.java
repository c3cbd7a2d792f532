/*
 * Shows a list screen whose rows start scans, open the file browser, show a rating prompt, or show
 * credits and privacy text, with a banner ad under the list. onCreateView picks the audio or the
 * photo string set from BrowserApp.useAltStrings, fills the adapter and resets the checkbox.
 * onActivityCreated then sets up the banner. Row clicks open one of three dialog builders, whose
 * listeners receive this fragment and the dialog title. handleItemAction branches on an action
 * string compared against those same titles, some with actionSuffix appended, so a user choice can
 * move through a chain of dialogs. pendingAction carries which scan row began a chain.
 */
package app.filebrowser;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ListFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.lang.reflect.Field;
import java.util.concurrent.Executors;

import app.ui.LaunchRunnable;

public class AdListFragment extends ListFragment {
    public IconListAdapter adapter;
    public ProgressDialog progressDialog;
    public int progress = 0;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment,
     * normally the main thread.
     */
    public final Handler handler = new Handler();
    // Reflective handle to the child fragment manager, cleared when the fragment detaches
    public static final Field childFragmentManagerField;

    static {
        // The field stays null if the platform Fragment class has no such member; onDetach then
        // skips the reset.
        Field f = null;
        try {
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            BrowserApp.getInstance();
        }
        childFragmentManagerField = f;
    }

    public View view;
    public AdView adView;
    /**
     * This is the default banner unit; onActivityCreated replaces it from a string resource when
     * useAltStrings is set.
     */
    public String adUnitId = "ca-app-pub-3940256099942544/6300978111";
    public FrameLayout adContainer;
    /**
     * The fields from labels to iconResId are assigned only in onCreateView, from one of two
     * string sets, and most are read later by the click and action handlers.
     */
    public String [] labels;
    public String folderPath;
    public String message;
    public String primaryKey;
    public String primaryValue;
    public String secondaryKey;
    public String confirmText;
    public String heading;
    public String title;
    public String subtitle;
    /**
     * Holds 1 or 2 for scan row 0 or 1. handleItemAction reads it to reopen the matching scan
     * dialog, and every new view resets it to 1.
     */
    public int pendingAction;
    public CheckBox checkBox;
    public int iconResId;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate((R.layout.fragment_listview_ad), container, false);
        if (BrowserApp.getInstance().useAltStrings) {
            labels = getResources().getStringArray(R.array.labels_audio);
            folderPath = BrowserApp.getInstance().audioFolderPath;
            message = AppStrings.getInstance().scanAudioConfirmText;
            primaryKey = AppStrings.getInstance().audioPrimary;
            primaryValue = AppStrings.getInstance().numberOfAudios;
            secondaryKey = AppStrings.getInstance().audioSecondary;
            confirmText = AppStrings.getInstance().audioConfirmText;
            heading = AppStrings.getInstance().audioHeading;
            iconResId = R.drawable.audio;
            title = AppStrings.getInstance().audioRecovery;
            subtitle = AppStrings.getInstance().audioFooter;
        } else {
            labels = getResources().getStringArray(R.array.labels_photo);
            folderPath = BrowserApp.getInstance().photoFolderPath;
            message = AppStrings.getInstance().scanPhotoConfirmText;
            primaryKey = AppStrings.getInstance().photoPrimary;
            primaryValue = AppStrings.getInstance().numberOfPhotos;
            secondaryKey = AppStrings.getInstance().photoSecondary;
            confirmText = AppStrings.getInstance().scanPhotoOnly;
            heading = AppStrings.getInstance().photoHeading;
            iconResId = R.drawable.photo;
            title = AppStrings.getInstance().photoRecovery;
            subtitle = AppStrings.getInstance().photoFooter;
        }
        adapter = new IconListAdapter(this, view.getContext(), labels, 1);
        pendingAction = 1;
        setListAdapter(adapter);
        adapter.notifyDataSetChanged();
        // setTitle goes through getActivity(), so this needs the fragment to be attached, which
        // holds while its view is being created.
        getActivity().setTitle(title);
        // If the layout has no checkBox id, findViewById returns null and setChecked throws. The
        // catch keeps view creation going without the click listener.
        try {
            checkBox = view.findViewById(R.id.checkBox);
            checkBox.setChecked(false);
            // hasSdCard is cleared together with the box so that both start out unchecked.
            BrowserApp.getInstance().hasSdCard = false;
            checkBox.setOnClickListener(new FragmentClickListener(0, this));
        } catch (Exception e) {
            BrowserApp.getInstance();
            String errorText = AppStrings.getInstance().noFileExplorerFound;
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (childFragmentManagerField != null) {
            try {
                childFragmentManagerField.set(this, null);
            } catch (Exception e) {
                BrowserApp.getInstance();
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The unit id is switched before the banner is scheduled below, so anything that reads the
        // field afterward sees the final value.
        if (BrowserApp.getInstance().useAltStrings) {
            adUnitId = (String) BrowserApp.getInstance().resources.getText(R.string.adUnitIdTest);
        }

        // On API 30 and above, the SDK is initialized and banner work is deferred onto
        // adContainer. Below that, an AdView is looked up in the activity's layout, not this
        // fragment's view, and is loaded only if it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Initialize the ads SDK and apply a default request configuration
            MobileAds.initialize(getActivity(), new AdInitListener());
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().build();
            MobileAds.setRequestConfiguration(configuration);
            adContainer = view.findViewById(R.id.adContainer);
            // post queues the task on the UI thread to run after the current message, once the
            // container is attached.
            adContainer.post(new LaunchRunnable(3, this));
        } else {
            // This local shadows the adView field, which this path leaves unset.
            AdView adView = getActivity().findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            if (adView != null) {
                adView.loadAd(adRequest);
            }
        }
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        // Only positions 0, 1, 3, 4, 5 and 7 react; a click on 2, 6 or any higher row does
        // nothing.
        if (position == 0) {
            // An empty folder goes straight to the scan dialog. Otherwise a three-button choice
            // opens first, and pendingAction records which scan to offer after it.
            if (BrowserApp.isFolderEmpty(folderPath)) {
                showDecisionDialog(AppStrings.getInstance().scanNow, AppStrings.getInstance().scanNowMessage, AppStrings.getInstance().textYes, AppStrings.getInstance().textNo, v);
            } else {
                showChoiceDialog(primaryKey, message, AppStrings.getInstance().textYes, AppStrings.getInstance().textCancel, AppStrings.getInstance().scanBoth, v);
                // Setting this after show() still works, because dialog buttons only fire on a
                // later UI event.
                pendingAction = 1;
            }
        } else if (position == 1) {
            if (BrowserApp.isFolderEmpty(folderPath)) {
                showDecisionDialog(AppStrings.getInstance().scanRemovable, AppStrings.getInstance().scanRemovableMessage, AppStrings.getInstance().textYes, AppStrings.getInstance().textNo, v);
            } else {
                showChoiceDialog(primaryKey, message, AppStrings.getInstance().textYes, AppStrings.getInstance().textCancel, AppStrings.getInstance().scanBoth, v);
                pendingAction = 2;
            }
        } else if (position == 3) {
            BrowserApp.getInstance().showRateDialog();
        } else if (position == 4) {
            // The browser opens either way. With an empty folder the dialog is shown as well, so
            // both the dialog and the browse fragment appear.
            if (BrowserApp.isFolderEmpty(folderPath)) {
                showDecisionDialog(secondaryKey, primaryValue, AppStrings.getInstance().scanNow, AppStrings.getInstance().scanRemovable, v);
            }
            BrowserApp.getInstance().tempTitle = BrowserApp.getInstance().storageRoot;
            BrowserApp.getInstance().showFragment(AppStrings.getInstance().browse);
        } else if (position == 5) {
            // The dialog title is credits, which matches the credits branch in handleItemAction
            // that starts a scan.
            showDecisionDialog(AppStrings.getInstance().credits, subtitle, AppStrings.getInstance().submit, AppStrings.getInstance().textYes, v);
        } else if (position == 7) {
            showDecisionDialog(AppStrings.getInstance().privacyPolicy, AppStrings.getInstance().privacyPolicyText, AppStrings.getInstance().accept, AppStrings.getInstance().decline, v);
        }
    }

    /**
     * Branches are tested in order and the first match wins, so if two compared strings are equal
     * the later branch is never reached. An unmatched string does nothing, and action must be
     * non-null. For example, primaryKey alone opens the browser, while primaryKey plus
     * actionSuffix scans folderPath and then reopens the scan dialog chosen by pendingAction.
     */
    public final void handleItemAction(View view, String action) {
        // The scan is confirmed: an info dialog titled textOk opens, an interstitial is requested,
        // and a non-cancelable progress bar from 0 to 100 is shown. Then an animation thread and a
        // single-thread task start with index 0; the removable branch below uses index 1
        // throughout.
        if (action.equals(AppStrings.getInstance().scanNow + AppStrings.getInstance().actionSuffix)) {
            showInfoDialog(AppStrings.getInstance().textOk, AppStrings.getInstance().deleteDialog, AppStrings.getInstance().textOk, view);
            BrowserApp.getInstance().loadInterstitialAd("1");
            progressDialog = new ProgressDialog(view.getContext());
            progressDialog.setCancelable(false);
            progressDialog.setMessage(AppStrings.getInstance().scanProgressMessage);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.show();

            new ProgressAnimationThread(this, 0).start();

            // Passing executorService as the callback executor makes ProgressFutureCallback run on
            // that background thread, not on the UI thread.
            final ListeningExecutorService executorService = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
            Futures.addCallback(executorService.submit(new ProgressCompletionCallable(0)), new ProgressFutureCallback(AdListFragment.this, 0), executorService);
        } else if (action.equals(AppStrings.getInstance().scanRemovable + AppStrings.getInstance().actionSuffix)) {
            showInfoDialog(AppStrings.getInstance().textOk, AppStrings.getInstance().deleteDialog, AppStrings.getInstance().textOk, view);
            BrowserApp.getInstance().loadInterstitialAd("2");
            progressDialog = new ProgressDialog(view.getContext());
            progressDialog.setCancelable(false);
            progressDialog.setMessage(AppStrings.getInstance().removableProgressMessage);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.show();

            new ProgressAnimationThread(this, 1).start();

            final ListeningExecutorService executorService = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
            Futures.addCallback(executorService.submit(new ProgressCompletionCallable(1)), new ProgressFutureCallback(AdListFragment.this, 1), executorService);
        } else if (action.equals(primaryKey)) {
            BrowserApp.getInstance().tempTitle = BrowserApp.getInstance().storageRoot;
            BrowserApp.getInstance().showFragment(AppStrings.getInstance().browse);
        } else if (action.equals(primaryKey + AppStrings.getInstance().actionSuffix)) {
            BrowserApp.getInstance().startScan(folderPath, null);
            // 1 reopens the scanNow dialog, 2 reopens scanRemovable, and any other value shows
            // nothing further.
            if (pendingAction == 1) {
                showDecisionDialog(AppStrings.getInstance().scanNow, AppStrings.getInstance().scanNowMessage, AppStrings.getInstance().textYes, AppStrings.getInstance().textNo, view);
            } else if (pendingAction == 2) {
                showDecisionDialog(AppStrings.getInstance().scanRemovable, AppStrings.getInstance().scanRemovableMessage, AppStrings.getInstance().textYes, AppStrings.getInstance().textNo, view);
            }
        } else if (action.equals(secondaryKey)) {
            showDecisionDialog(AppStrings.getInstance().scanNow, AppStrings.getInstance().scanNowMessage, AppStrings.getInstance().textYes, AppStrings.getInstance().textNo, view);
        } else if (action.equals(secondaryKey + AppStrings.getInstance().actionSuffix)) {
            showDecisionDialog(AppStrings.getInstance().scanRemovable, AppStrings.getInstance().scanRemovableMessage, AppStrings.getInstance().textYes, AppStrings.getInstance().textNo, view);
        } else if (action.equals(AppStrings.getInstance().credits)) {
            BrowserApp.getInstance().startScan(folderPath, null);
        } else if (action.equals(AppStrings.getInstance().textOk)) {
            BrowserApp app = BrowserApp.getInstance();
            try {
                if (app.isNetworkAvailable()) {
                    InterstitialAd interstitialAd = app.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.show(app.activity);
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                } else {
                    app.showAdDialog(app.activity);
                }
            } catch (Exception e) {
                String errorText = AppStrings.getInstance().interstitialError;
                e.printStackTrace();
            }
            // The status dialog still opens after an ad failure. Its title, sdCardStatus, matches
            // the next branch, which opens the browser.
            showInfoDialog(AppStrings.getInstance().sdCardStatus, confirmText, heading, view);
        } else if (action.equals(AppStrings.getInstance().sdCardStatus)) {
            BrowserApp.getInstance().tempTitle = BrowserApp.getInstance().storageRoot;
            BrowserApp.getInstance().showFragment(AppStrings.getInstance().browse);
        } else if (action.equals(AppStrings.getInstance().privacyPolicy)) {
            BrowserApp.getInstance().openUrl(AppStrings.getInstance().privacyPolicyLink);
        }
    }

    /**
     * The dialog is built on BrowserApp's stored activity rather than getActivity(), and nothing
     * happens if that activity is null. It is not cancelable, so the user must press a button.
     * Codes 1 (positive) and 2 (neutral) tell the two listeners apart. Any exception while
     * building or showing is printed and swallowed.
     */
    public final void showDecisionDialog(String title, String message, String positive, String neutral, View view) {
        try {
            if (BrowserApp.getInstance().activity != null) {
                AlertDialog dialog = new AlertDialog.Builder(BrowserApp.getInstance().activity).create();
                dialog.setTitle(title);
                dialog.setMessage(message);
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positive, new FragmentDialogListener(this, title, view, 1));
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutral, new FragmentDialogListener(this, title, view, 2));
                dialog.setCancelable(false);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is a non-cancelable dialog with one button, whose listener gets code 0 along with the
     * title and view.
     */
    public final void showInfoDialog(String title, String message, String positive, View view) {
        try {
            if (BrowserApp.getInstance().activity != null) {
                AlertDialog dialog = new AlertDialog.Builder(BrowserApp.getInstance().activity).create();
                dialog.setTitle(title);
                dialog.setMessage(message);
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positive, new FragmentDialogListener(this, title, view, 0));
                dialog.setCancelable(false);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other two dialogs, this one is cancelable. Its positive button uses
     * DialogClickListener(3), which gets neither this fragment nor the title; only the neutral
     * (code 3) and negative (code 4) buttons carry them.
     */
    public final void showChoiceDialog(String title, String message, String positive, String neutral, String negative, View view) {
        try {
            if (BrowserApp.getInstance().activity != null) {
                AlertDialog dialog = new AlertDialog.Builder(BrowserApp.getInstance().activity).create();
                dialog.setTitle(title);
                dialog.setMessage(message);
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positive, new DialogClickListener(3));
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutral, new FragmentDialogListener(this, title, view, 3));
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negative, new FragmentDialogListener(this, title, view, 4));
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
