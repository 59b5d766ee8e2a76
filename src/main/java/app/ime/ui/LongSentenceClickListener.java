/*
 * Forwards each click to one DownloadClickListener built from the installed flag, activity,
 * button, progress bar, status text and repository. The flag is captured when this listener is
 * built, and this class never changes it.
 */
package app.ime.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.assistant2.DictBundleRepository;
import com.weike.ime.MainActivity;

/** ScreenBuilder's name for DownloadClickListener (long-sentence model download / removal). */
public final class LongSentenceClickListener implements View.OnClickListener {
    public final DownloadClickListener listener;

    public LongSentenceClickListener(boolean installed, MainActivity activity, Button button, ProgressBar progress,
                                     TextView status, DictBundleRepository repository) {
        this.listener = new DownloadClickListener(installed, activity, button, progress, status, repository);
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }
}
