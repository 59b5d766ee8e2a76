/*
 * Handles the confirm button of a dialog. When the main input is not blank, it launches a
 * SaveWordTask in the activity's lifecycle scope with the entered text, the spinner and the
 * description field.
 */
package app.ime.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import com.weike.ime.MainActivity;

public final class InputConfirmClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final EditText descInput;
    public final EditText input;
    public final Spinner spinner;

    public InputConfirmClickListener(EditText editText, MainActivity mainActivity, Spinner spinner, EditText editText2) {
        this.input = editText;
        this.activity = mainActivity;
        this.spinner = spinner;
        this.descInput = editText2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = MainActivity.classInitMarker;
        String text = this.input.getText().toString();
        // Blank input, either empty or only whitespace, saves nothing. The spinner and description
        // field are passed as views, not as values read here.
        if (!kotlin.text.StringsKt.isBlank(text)) {
            MainActivity mainActivity = this.activity;
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SaveWordTask(this.spinner, mainActivity, text, this.descInput, null));
        }
    }
}
