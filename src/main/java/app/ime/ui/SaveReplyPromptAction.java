/*
 * Runs an ApiKeyAction made once from the activity and the prompt field as a no-argument function.
 * Each invoke forwards to it and returns its result.
 */
package app.ime.ui;

import android.widget.EditText;

import com.weike.ime.MainActivity;
import kotlin.jvm.functions.Function0;

/** ScreenBuilder's name for ApiKeyAction kind 0: saves the 帮你回 prompt. */
public final class SaveReplyPromptAction implements Function0 {
    public final ApiKeyAction action;

    public SaveReplyPromptAction(MainActivity activity, EditText field) {
        this.action = new ApiKeyAction(activity, field);
    }

    @Override
    public Object invoke() {
        return action.invoke();
    }
}
