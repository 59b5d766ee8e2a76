/*
 * Adapts a download progress callback that may fire on any thread: each DownloadProgress is
 * wrapped in a ProgressRunnable and posted to the activity's UI thread, where the bar and label
 * are updated. The kind picks the runnable's mode.
 */
package app.ime.ui;

import android.widget.ProgressBar;
import android.widget.TextView;

import app.assistant2.DownloadProgress;

import com.weike.ime.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProgressUpdater implements Function1 {

    public final int kind;
    public final MainActivity activity;
    public final ProgressBar bar;
    public final TextView label;

    public ProgressUpdater(MainActivity mainActivity, ProgressBar progressBar, TextView textView, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.bar = progressBar;
        this.label = textView;
    }

    @Override
    public final Object invoke(Object value) {
        // Kind 0 maps to runnable mode 0; every other kind maps to mode 1.
        switch (kind) {
            case 0:
                DownloadProgress downloadProgress = (DownloadProgress) value;
                this.activity.runOnUiThread(new ProgressRunnable(this.activity, this.bar, this.label, downloadProgress, 0));
                return Unit.INSTANCE;
            default:
                DownloadProgress downloadProgress2 = (DownloadProgress) value;
                this.activity.runOnUiThread(new ProgressRunnable(this.activity, this.bar, this.label, downloadProgress2, 1));
                return Unit.INSTANCE;
        }
    }
}
