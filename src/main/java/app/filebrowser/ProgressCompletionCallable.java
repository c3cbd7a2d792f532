package app.filebrowser;

import java.util.concurrent.Callable;

/**
 * Runs the file recovery and returns the final progress value.
 */
public final class ProgressCompletionCallable implements Callable<String> {

    public final int kind;

    public ProgressCompletionCallable(int kind) {
        this.kind = kind;
    }

    /**
     * Runs the recovery and returns "100".
     */
    @Override
    public final String call() {
        // Both kinds run the same recovery. The result is "100" only after recoverFiles returns;
        // an unchecked exception from it propagates out of call().
        switch (kind) {
            case 0:
            default:
                BrowserApp.getInstance().recoverFiles();
                return "100";
            case 1:
                BrowserApp.getInstance().recoverFiles();
                return "100";
        }
    }
}
