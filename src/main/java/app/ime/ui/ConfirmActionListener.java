/*
 * Adapts a DialogContentBuilder to Function2: one builder is made from activity and kind, and each
 * invoke hands it body and dialog and returns its result.
 */
package app.ime.ui;

import com.weike.ime.MainActivity;
import kotlin.jvm.functions.Function2;

/** The logout confirmation's name for DialogContentBuilder kind 2. */
public final class ConfirmActionListener implements Function2 {
    public final DialogContentBuilder builder;

    public ConfirmActionListener(MainActivity activity, int kind) {
        this.builder = new DialogContentBuilder(activity, kind);
    }

    @Override
    public Object invoke(Object body, Object dialog) {
        return builder.invoke(body, dialog);
    }
}
