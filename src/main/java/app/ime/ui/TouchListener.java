/*
 * Touch listener that, on a finger-up event, asks MainActivity.hideKeyboard whether to intervene.
 * Only when that call returns false does it perform a click on the view and consume the event.
 */
package app.ime.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.weike.ime.MainActivity;

public final class TouchListener implements View.OnTouchListener {

    public final InputMethodManager inputMethodManager;
    public final MainActivity activity;

    public TouchListener(InputMethodManager inputMethodManager, MainActivity activity) {
        this.inputMethodManager = inputMethodManager;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int classInit = MainActivity.classInitMarker;
        // Action 1 is ACTION_UP. Because of short-circuiting, hideKeyboard is called only for that
        // action, and every other event returns false so the view handles it itself.
        if (motionEvent.getActionMasked() != 1 || MainActivity.hideKeyboard(inputMethodManager, activity)) {
            return false;
        }
        view.performClick();
        return true;
    }

}
