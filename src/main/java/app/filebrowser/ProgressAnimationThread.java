/*
 * Simulates progress for a long-running fragment task by incrementing the fragment's shared
 * progress field from this worker thread. It sleeps between steps for a duration picked from the
 * current value. After each step it posts a LaunchRunnable to the fragment's handler, with a code
 * per kind (4, 5 or 2) and this thread, so the UI update runs on the handler's thread. Once the
 * field reads 100 or more, it waits two seconds, zeroes the field and dismisses the fragment's
 * progress dialog. The field is read fresh on each pass, so other code that raises it ends the
 * loop after the current sleep.
 */
package app.filebrowser;

import android.app.Fragment;

import app.ui.LaunchRunnable;

/**
 * Thread that advances a fragment's progress value on a timed schedule until it
 * reaches 100, then resets it and dismisses the fragment's progress dialog.
 */
public final class ProgressAnimationThread extends Thread {

    /**
     * Fragment whose progress, handler and progressDialog fields this thread reads and writes; it
     * is never replaced after construction.
     */
    public final Fragment fragment;

    /**
     * Chooses which of the three schedules in run drives the fragment, and which code the posted
     * LaunchRunnable receives.
     */
    public final int kind;

    public ProgressAnimationThread(final Fragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 drive AdListFragment.progress and any other kind drives
        // FileBrowserFragment.progress, so the fragment must be of the matching type or the cast
        // throws.
        switch (kind) {
            case 0:
                final AdListFragment recoverImages = (AdListFragment) fragment;
                int imagesProgress;
                // Loops until the fragment's progress reaches 100; the value is re-read from the
                // field on each pass, not cached.
                while ((imagesProgress = recoverImages.progress) < 100) {
                    // The thresholds are tested in order and each match overwrites the previous
                    // one, so the highest threshold passed wins. For example, progress 60 passes
                    // >10, >15, >25 and >50 and ends at 50000 ms, while 97 ends at 150000 ms.
                    int sleepDuration = 1000;
                    if (imagesProgress > 10)
                        sleepDuration = 2000;

                    if (imagesProgress > 15)
                        sleepDuration = 1000;

                    if (imagesProgress > 25)
                        sleepDuration = 5000;

                    if (imagesProgress > 50)
                        sleepDuration = 50000;

                    if (imagesProgress > 75)
                        sleepDuration = 2000;

                    if (imagesProgress > 90)
                        sleepDuration = 50000;

                    if (imagesProgress > 95)
                        sleepDuration = 150000;

                    if (imagesProgress >= 100)
                        sleepDuration = 10;

                    try {
                        Thread.sleep(sleepDuration);
                        // The increment sits inside the try, so an interrupted sleep leaves
                        // progress unchanged and the same step is retried on the next pass.
                        recoverImages.progress++;
                    } catch (InterruptedException e) {
                        BrowserApp.getInstance();
                        String message = StringRes.get().sleepInterruptedText;
                        e.printStackTrace();
                    }

                    /**
                     * Updating progress UI
                     */

                    recoverImages.handler.post(new LaunchRunnable(4, this));
                }

                // Pause before resetting the progress and closing the dialog.
                if (imagesProgress >= 100) {
                    try {
                        Thread.sleep(2000L);
                    } catch (InterruptedException e) {
                        BrowserApp.getInstance();
                        String message = StringRes.get().wakeInterruptedText;
                        e.printStackTrace();
                    }
                    // Zeroing the field means a new thread started on this fragment counts up
                    // again from zero.
                    recoverImages.progress = 0;
                    recoverImages.progressDialog.dismiss();
                }
                break;
            case 1:
                final AdListFragment recoverVideos = (AdListFragment) fragment;
                int videosProgress;
                while ((videosProgress = recoverVideos.progress) < 100) {
                    // Same scheme as kind 0 with a different schedule; for example, progress 30
                    // passes >10, >15 and >25 and sleeps 25000 ms.
                    int sleepDuration = 3000;
                    if (videosProgress > 10)
                        sleepDuration = 4000;

                    if (videosProgress > 15)
                        sleepDuration = 2000;

                    if (videosProgress > 25)
                        sleepDuration = 25000;

                    if (videosProgress > 50)
                        sleepDuration = 60000;

                    if (videosProgress > 75)
                        sleepDuration = 2000;

                    if (videosProgress > 90)
                        sleepDuration = 50000;

                    if (videosProgress > 95)
                        sleepDuration = 150000;

                    if (videosProgress >= 100)
                        sleepDuration = 10;

                    try {
                        Thread.sleep(sleepDuration);
                        recoverVideos.progress++;
                    } catch (InterruptedException e) {
                        BrowserApp.getInstance();
                        String message = StringRes.get().sleepInterruptedText;
                        e.printStackTrace();
                    }

                    /**
                     * Updating progress UI
                     */

                    recoverVideos.handler.post(new LaunchRunnable(5, this));
                }

                // Pause before resetting the progress and closing the dialog.
                if (videosProgress >= 100) {
                    try {
                        Thread.sleep(2000L);
                    } catch (InterruptedException e) {
                        BrowserApp.getInstance();
                        String message = StringRes.get().wakeInterruptedText;
                        e.printStackTrace();
                    }
                    recoverVideos.progress = 0;
                    recoverVideos.progressDialog.dismiss();
                }
                break;
            default:
                final FileBrowserFragment storageFragment = (FileBrowserFragment) fragment;
                int storageProgress;
                while ((storageProgress = storageFragment.progress) < 100) {
                    // Longest schedule of the three: above 75 the waits grow to 200000, 400000 and
                    // 500000 ms, so each of the last steps from 96 to 100 takes 500000 ms.
                    int sleepDuration = 2000;
                    if (storageProgress > 10)
                        sleepDuration = 3000;

                    if (storageProgress > 15)
                        sleepDuration = 1000;

                    if (storageProgress > 25)
                        sleepDuration = 5000;

                    if (storageProgress > 50)
                        sleepDuration = 50000;

                    if (storageProgress > 75)
                        sleepDuration = 200000;

                    if (storageProgress > 90)
                        sleepDuration = 400000;

                    if (storageProgress > 95)
                        sleepDuration = 500000;

                    if (storageProgress >= 100)
                        sleepDuration = 10;

                    try {
                        Thread.sleep(sleepDuration);
                        storageFragment.progress++;
                    } catch (InterruptedException e) {
                        // An interrupted sleep skips the increment, so the loop retries at the
                        // same progress value.
                        e.printStackTrace();
                    }

                    /**
                     * Updating progress UI
                     */
                    storageFragment.handler.post(new LaunchRunnable(2, this));
                }

                // Pause before resetting the progress and closing the dialog.
                if (storageProgress >= 100) {
                    try {
                        Thread.sleep(2000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Zeroed first and then the dialog is dismissed, the same ending as the
                    // AdListFragment branches.
                    storageFragment.progress = 0;
                    storageFragment.progressDialog.dismiss();
                }
        }
    }
}
