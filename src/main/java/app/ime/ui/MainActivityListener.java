/*
 * Forwards each two-argument call, the dialog body and the dialog, to a DialogContentBuilder made
 * once from the activity and kind, and returns its result.
 */
package app.ime.ui;

import com.weike.ime.MainActivity;
import kotlin.jvm.functions.Function2;

/** SettingsAction's name for DialogContentBuilder (kind 0 fills the privacy policy dialog). */
public final class MainActivityListener implements Function2 {
    public final DialogContentBuilder builder;

    public MainActivityListener(MainActivity activity, int kind) {
        this.builder = new DialogContentBuilder(activity, kind);
    }

    @Override
    public Object invoke(Object body, Object dialog) {
        return builder.invoke(body, dialog);
    }
}
