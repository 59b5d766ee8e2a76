/*
 * A Runnable that, when run, passes the activity, progress bar, result view and DownloadProgress
 * it was built with to MainActivity.updateProgress. The actionId is stored, but both branches make
 * that same call, so every id produces the same update.
 */
package app.ime.ui;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.weike.ime.MainActivity;

import app.assistant2.DownloadProgress;

public final class ProgressUpdater2 implements Runnable {
    public final int actionId;
    public final MainActivity activity;
    public final DownloadProgress config;
    public final ProgressBar progressBar;
    public final TextView resultView;

    public ProgressUpdater2(MainActivity mainActivity, ProgressBar progressBar, TextView resultView, DownloadProgress progress, int i) {
        this.actionId = i;
        this.activity = mainActivity;
        this.progressBar = progressBar;
        this.resultView = resultView;
        this.config = progress;
    }

    /**
     * No work is done beyond that one static call; the fields set in the constructor are its only
     * input.
     */
    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                MainActivity.updateProgress(activity, progressBar, resultView, config);
                return;
            default:
                MainActivity.updateProgress(activity, progressBar, resultView, config);
                return;
        }
    }
}
