/*
 * Resets an EditText when invoked: action 0 fills it with AppConstants.DEFAULT_INPUT_TEXT, and any
 * other action id empties it. Both paths return Unit.
 */
package app.ime.ui;

import android.widget.EditText;

import app.assistant2.AppConstants;

public final class EditTextAction implements kotlin.jvm.functions.Function0 {
    public final int actionId;
    public final EditText sink;

    public EditTextAction(EditText editText, int i) {
        this.actionId = i;
        this.sink = editText;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        EditText editText = this.sink;
        switch (actionId) {
            case 0:
                editText.setText(AppConstants.DEFAULT_INPUT_TEXT);
                return unit;
            default:
                // Clearing the existing Editable empties the field in place rather than assigning
                // new text.
                editText.getText().clear();
                return unit;
        }
    }
}
