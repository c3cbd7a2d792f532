package app.ui;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.filebrowser.AdListFragment;
import app.filebrowser.FileBrowserFragment;
import app.filebrowser.ProgressAnimationThread;
import test.photo.recovery.Activity_Main;

/**
 * One runnable for several small jobs; kind picks the job and the type that target must have.
 */
public final class LaunchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public LaunchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // Splash hand-over: opens the main screen and closes the splash.
                Activity splash = (Activity) target;
                splash.startActivity(new Intent(splash, Activity_Main.class));
                splash.finish();
                return;
            }
            case 2: {
                FileBrowserFragment fragment = (FileBrowserFragment) ((ProgressAnimationThread) target).fragment;
                fragment.progressDialog.setProgress(fragment.progress);
                return;
            }
            case 3: {
                // Builds the banner into the list screen's ad container and loads it.
                AdListFragment fragment = (AdListFragment) target;
                fragment.adView = new AdView(fragment.getActivity());
                fragment.adView.setAdUnitId(fragment.adUnitId);
                fragment.adView.setAdSize(AdSize.BANNER);
                fragment.adContainer.removeAllViews();
                fragment.adContainer.addView(fragment.adView);
                fragment.adView.loadAd(new AdRequest.Builder().build());
                return;
            }
            case 4:
            case 5: {
                AdListFragment fragment = (AdListFragment) ((ProgressAnimationThread) target).fragment;
                fragment.progressDialog.setProgress(fragment.pageIndex);
                return;
            }
            default:
                // Kinds 0 and 18: library jobs (see below).
                return;
        }
    }
}
