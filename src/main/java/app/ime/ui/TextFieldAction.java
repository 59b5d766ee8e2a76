package app.ime.ui;

import android.widget.EditText;

import kotlin.jvm.functions.Function0;

/** ScreenBuilder's name for EditTextAction (0 restores the default reply prompt, 1 clears). */
public final class TextFieldAction implements Function0 {
    public final EditTextAction action;

    public TextFieldAction(EditText field, int kind) {
        this.action = new EditTextAction(field, kind);
    }

    @Override
    public Object invoke() {
        return action.invoke();
    }
}
