package app.ime.ui.screen;

import app.ime.ui.SettingsAction;
import com.weike.ime.MainActivity;
import kotlin.jvm.functions.Function0;

/**
 * ScreenBuilder's name for SettingsAction: runs SettingsAction(activity, kind). It lives in its own
 * package so that it does not hide kotlin.Result from the Kotlin files of app.ime.ui.
 */
public final class Result implements Function0 {
    public final SettingsAction action;

    public Result(MainActivity activity, int kind) {
        this.action = new SettingsAction(activity, kind);
    }

    @Override
    public Object invoke() {
        return action.invoke();
    }
}
