package app.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.animation.AnimationUtils;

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
    /**
     * Only kinds 0 to 5 and 18 do anything; any other kind returns at once.
     */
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
                // target is the progress thread; its fragment's current progress is copied into
                // the dialog.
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
                // Cleared first so a repeated run leaves one banner, not a stack of them.
                fragment.adContainer.removeAllViews();
                fragment.adContainer.addView(fragment.adView);
                fragment.adView.loadAd(new AdRequest.Builder().build());
                return;
            }
            case 4:
            case 5: {
                AdListFragment fragment = (AdListFragment) ((ProgressAnimationThread) target).fragment;
                fragment.progressDialog.setProgress(fragment.progress);
                return;
            }
            case 0: {
                // One auto-scroll frame: the first run starts the ramp; each run scrolls the list by
                // a frame's worth of the current speed and runs again on the next frame, until the
                // ramp-down after a stop has ended or the list cannot scroll further.
                AutoScrollListener listener = (AutoScrollListener) target;
                // A stop clears active, which ends the frame chain here.
                if (!listener.active) {
                    return;
                }
                ScrollerState scroller = listener.scroller;
                long now = AnimationUtils.currentAnimationTimeMillis();
                if (listener.animating) {
                    // The first frame after animating is set restarts the ramp: ramp-up counts
                    // from now, and lastUpdate -1 marks it running.
                    listener.animating = false;
                    scroller.startTime = now;
                    scroller.lastUpdate = -1;
                }
                // lastUpdate is set only after a stop; once elapsed ms have passed the speed is 0
                // and the chain ends.
                boolean rampedDown = scroller.lastUpdate >= 0 && now > scroller.lastUpdate + scroller.elapsed;
                if (rampedDown || !listener.canScrollInDirection()) {
                    listener.active = false;
                    return;
                }
                float pixelsPerMilli = scroller.getValueAt(now) * scroller.deltaY;
                // Speed is per millisecond, so it is scaled by the frame delay; e.g. value 0.5,
                // deltaY 2 and a 10 ms frame scroll 10 px. The cast truncates toward zero.
                listener.listView.scrollListBy((int) (pixelsPerMilli * ValueAnimator.getFrameDelay()));
                // Runs again on the next animation frame of the view.
                listener.target.postOnAnimation(this);
                return;
            }
            case 18:
                // The image cache's reference thread failed: fail loudly on the handler's thread.
                throw new RuntimeException((Exception) target);
            default:
                return;
        }
    }
}
