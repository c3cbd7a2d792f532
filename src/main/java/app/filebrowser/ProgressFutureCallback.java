/*
 * Receives the outcome of a future yielding a String. On success or failure it sets the fragment's
 * progress dialog to 100 and dismisses it, and failures also print the stack trace.
 */
package app.filebrowser;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Completes and dismisses the progress dialog of an {@link AdListFragment} when the
 * task finishes, whether it succeeds or fails.
 */
public final class ProgressFutureCallback implements FutureCallback<String> {

    public final AdListFragment fragment;

    public final int kind;

    public ProgressFutureCallback(final AdListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(String result) {
        // Both branches do the same, so kind does not change the outcome, and the String result is
        // ignored.
        switch (kind) {
            case 0:
                fragment.progressDialog.setProgress(100);
                fragment.progressDialog.dismiss();
                break;
            default:
                fragment.progressDialog.setProgress(100);
                fragment.progressDialog.dismiss();
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        switch (kind) {
            case 0:
            default:
                fragment.progressDialog.setProgress(100);
                fragment.progressDialog.dismiss();
                // The throwable is only printed, not rethrown, so a failure ends like a success
                // apart from the log.
                throwable.printStackTrace();
                break;
            case 1:
                fragment.progressDialog.setProgress(100);
                fragment.progressDialog.dismiss();
                throwable.printStackTrace();
        }
    }
}
