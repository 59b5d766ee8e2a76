/*
 * Starts the dictionary download from a button tap. The views are put into their downloading state
 * first. Then a coroutine running DictionaryDownloadTask is launched in the activity's lifecycle
 * scope, which cancels it when the activity is destroyed. The task receives the same button, bar
 * and status view.
 */
package app.ime.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import app.assistant2.DictBundleRepository;
import com.weike.ime.MainActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * 下载并启用 (ActionClickListener kind 0): disables the button against a second tap, shows the
 * progress and starts DictionaryDownloadTask.
 */
public final class EnableDictionaryClickListener implements View.OnClickListener {
    public final Button button;
    public final ProgressBar progress;
    public final TextView status;
    public final MainActivity activity;
    public final DictBundleRepository repository;

    public EnableDictionaryClickListener(Button button, ProgressBar progress, TextView status, MainActivity activity,
                                         DictBundleRepository repository) {
        this.button = button;
        this.progress = progress;
        this.status = status;
        this.activity = activity;
        this.repository = repository;
    }

    @Override
    public void onClick(View view) {
        // Disabled before the launch so a second tap cannot start a parallel download. Nothing
        // here re-enables it; the button is handed to the task.
        button.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        // Shows 0% at once, before any progress has arrived.
        status.setText("正在下载 0%");
        // EmptyCoroutineContext keeps the scope's own dispatcher, and DEFAULT schedules the job
        // right away. launch returns immediately, so onClick does not block the UI thread.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                SettingsJobs.job(new DictionaryDownloadTask(repository, activity, progress, status, button)));
    }
}
