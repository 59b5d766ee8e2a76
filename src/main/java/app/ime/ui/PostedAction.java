package app.ime.ui;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Posted by DeferredAction 1 after the trial field takes focus: asks for the keyboard on it. */
public final class PostedAction implements Runnable {
    public final int kind;
    public final InputMethodManager inputMethodManager;
    public final EditText input;

    public PostedAction(int kind, InputMethodManager inputMethodManager, EditText input) {
        this.kind = kind;
        this.inputMethodManager = inputMethodManager;
        this.input = input;
    }

    @Override
    public void run() {
        inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }
}
