/*
 * Exposes a DialogDismissTask, built once from the dialog and mode, as a Kotlin no-argument
 * function; invoke returns whatever the task returns.
 */
package app.ime.ui;

import android.app.Dialog;

import kotlin.jvm.functions.Function0;

/** The dialogs' name for DialogDismissTask. */
public final class DialogDismissListener implements Function0 {
    public final DialogDismissTask task;

    public DialogDismissListener(Dialog dialog, int mode) {
        this.task = new DialogDismissTask(dialog, mode);
    }

    @Override
    public Object invoke() {
        return task.invoke();
    }
}
