/*
 * Wraps a TouchListener built from the input method manager and the activity. Each touch on the
 * trial field is forwarded to it, and its result, whether the event was consumed, is returned.
 */
package app.ime.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.weike.ime.MainActivity;

/** ScreenBuilder's name for TouchListener on the trial field. */
public final class TrialTouchListener implements View.OnTouchListener {
    public final TouchListener listener;

    public TrialTouchListener(InputMethodManager imm, MainActivity activity) {
        this.listener = new TouchListener(imm, activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return listener.onTouch(view, event);
    }
}
