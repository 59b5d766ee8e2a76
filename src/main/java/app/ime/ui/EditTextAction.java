package app.ime.ui;

import android.widget.EditText;

import app.assistant2.AppConstants;

/**
 * Action 0 resets the field to the default text. Any other actionId empties it.
 */
public final class EditTextAction implements A1.a_2 {
    public final int actionId;
    public final EditText sink;

    public EditTextAction(EditText editText, int i) {
        this.actionId = i;
        this.sink = editText;
    }

    @Override
    public final Object a() {
        m1.h_2 unit = m1.h_2.a;
        EditText editText = this.sink;
        switch (actionId) {
            case 0:
                editText.setText(AppConstants.DEFAULT_INPUT_TEXT);
                return unit;
            default:
                // clear() empties the existing Editable in place instead of setting new text.
                editText.getText().clear();
                return unit;
        }
    }
}
