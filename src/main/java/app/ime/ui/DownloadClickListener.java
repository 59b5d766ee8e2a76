/*
 * Handles a click on the dictionary bundle button along one of two paths, fixed by isReady. When
 * ready, it launches a job wrapping RimeBundleReloadTask in the activity's lifecycle scope.
 * Otherwise it disables the button, shows the progress bar with a 0% label, and launches a job
 * wrapping LongSentenceEnableTask, which receives that same progress bar, label and button.
 */
package app.ime.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.assistant2.DictBundleRepository;

import com.weike.ime.MainActivity;

public final class DownloadClickListener implements View.OnClickListener {
    /**
     * Read from a final field on each click, so the path never changes for this instance. A new
     * listener is needed to switch paths.
     */
    public final boolean isReady;
    public final MainActivity activity;
    public final Button downloadButton;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final DictBundleRepository repository;

    public DownloadClickListener(boolean z, MainActivity mainActivity, Button button, ProgressBar progressBar, TextView textView, DictBundleRepository dictBundleRepository) {
        this.isReady = z;
        this.activity = mainActivity;
        this.downloadButton = button;
        this.progressBar = progressBar;
        this.progressText = textView;
        this.repository = dictBundleRepository;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = MainActivity.classInitMarker;
        DictBundleRepository dictBundleRepository = this.repository;
        boolean z = this.isReady;
        MainActivity mainActivity = this.activity;
        if (z) {
            // The lifecycleScope ties the job to the activity, so it is cancelled when the
            // activity is destroyed. The early return leaves the button and progress views
            // untouched on this path.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, SettingsJobs.job(new RimeBundleReloadTask(dictBundleRepository, mainActivity)));
            return;
        }
        Button button = this.downloadButton;
        // The button is disabled before the launch, so further taps cannot start a second download
        // from this button.
        button.setEnabled(false);
        ProgressBar progressBar = this.progressBar;
        // 0 is View.VISIBLE. The label starts at 0% before the task receives the views.
        progressBar.setVisibility(0);
        TextView textView = this.progressText;
        textView.setText("正在下载 0%");
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, SettingsJobs.job(new LongSentenceEnableTask(dictBundleRepository, mainActivity, progressBar, textView, button)));
    }
}
