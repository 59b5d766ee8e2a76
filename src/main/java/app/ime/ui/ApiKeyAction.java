/*
 * A no-argument Kotlin function that, when invoked, launches a settings job in the activity's
 * lifecycle scope. Depending on the constructor used, it either launches a SaveInputTextCoroutine
 * job for the field, or checks the field's text and launches a SaveAsrKeyContinuation job with it.
 * Both paths return Unit.
 */
package app.ime.ui;

import android.widget.EditText;
import android.widget.Toast;

import com.weike.ime.MainActivity;

public final class ApiKeyAction implements kotlin.jvm.functions.Function0 {
    public final int actionId;
    public final EditText editText;
    public final MainActivity activity;

    /**
     * Argument order alone picks the behaviour: passing the EditText first gives actionId 1, the
     * key-checking branch.
     */
    public ApiKeyAction(EditText editText, MainActivity mainActivity) {
        this.actionId = 1;
        this.editText = editText;
        this.activity = mainActivity;
    }

    /**
     * Passing the activity first gives actionId 0, the branch that launches the
     * SaveInputTextCoroutine job.
     */
    public ApiKeyAction(MainActivity mainActivity, EditText editText) {
        this.actionId = 0;
        this.activity = mainActivity;
        this.editText = editText;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        EditText editText = this.editText;
        switch (actionId) {
            case 0:
                // The job runs in the activity's lifecycle scope, so it is cancelled when that
                // lifecycle is destroyed.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, SettingsJobs.job(new SaveInputTextCoroutine(editText, mainActivity)));
                return unit;
            default:
                // The text is copied to a String here, so the job gets the value typed at this
                // moment. A blank value, including one of only whitespace, just shows a short
                // toast and launches nothing.
                String apiKey = editText.getText().toString();
                if (kotlin.text.StringsKt.isBlank(apiKey)) {
                    Toast.makeText(mainActivity, "请填写 API Key", 0).show();
                } else {
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, SettingsJobs.job(new SaveAsrKeyContinuation(mainActivity, apiKey)));
                }
                return unit;
        }
    }
}
