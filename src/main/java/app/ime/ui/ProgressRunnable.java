package app.ime.ui;

import android.widget.ProgressBar;
import android.widget.TextView;

import app.assistant2.DownloadProgress;
import com.weike.ime.MainActivity;

/** ProgressUpdater's name for ProgressUpdater2 (posts a download step to the UI thread). */
public final class ProgressRunnable implements Runnable {
    public final ProgressUpdater2 runnable;

    public ProgressRunnable(MainActivity activity, ProgressBar bar, TextView label, DownloadProgress progress, int kind) {
        this.runnable = new ProgressUpdater2(activity, bar, label, progress, kind);
    }

    @Override
    public void run() {
        runnable.run();
    }
}
