package app.ime.ui;

import android.app.Dialog;

import com.weike.ime.MainActivity;
import kotlin.jvm.functions.Function0;

/** The dialogs' name for PermissionDialogTask (0 log out, 1 ask for the microphone, 2 app settings). */
public final class PermissionDialogClickListener implements Function0 {
    public final PermissionDialogTask task;

    public PermissionDialogClickListener(Dialog dialog, MainActivity activity, int mode) {
        this.task = new PermissionDialogTask(dialog, activity, mode);
    }

    @Override
    public Object invoke() {
        return task.invoke();
    }
}
