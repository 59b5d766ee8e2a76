package app.ime.ui;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.weike.ime.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 试用键盘 (DeferredAction kind 1): with Weike active, focuses the field and posts the keyboard
 * request; otherwise shows the tutorial dialog that leads to enabling or switching.
 */
public final class TrialKeyboardAction implements Function0 {
    public final int kind;
    public final EditText field;
    public final InputMethodManager imm;
    public final MainActivity activity;

    public TrialKeyboardAction(int kind, EditText field, InputMethodManager imm, MainActivity activity) {
        this.kind = kind;
        this.field = field;
        this.imm = imm;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        if (MainActivity.shouldShowKeyboard(imm, activity)) {
            field.requestFocus();
            field.setSelection(field.getText().length());
            field.post(() -> imm.showSoftInput(field, 1));
        } else {
            activity.showTutorial();
        }
        return Unit.INSTANCE;
    }
}
