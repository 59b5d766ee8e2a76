/*
 * A Kotlin no-argument callback that dismisses the held dialog and returns Unit.
 */
package app.ime.ui;

import android.app.Dialog;

import com.weike.ime.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DialogDismissTask implements Function0 {
    /**
     * Mode is recorded, but every branch, default included, only calls dismiss, so any value
     * behaves the same.
     */
    public final int mode;
    public final Dialog dialog;

    /**
     * The dialog must be non-null, because invoke dereferences it without a check.
     */
    public DialogDismissTask(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Dialog dialog = this.dialog;
        switch (this.mode) {
            default: {
                dialog.dismiss();
                break;
            }
            case 3: {
                int page = MainActivity.classInitMarker;
                dialog.dismiss();
                break;
            }
            case 2: {
                int page = MainActivity.classInitMarker;
                dialog.dismiss();
                break;
            }
            case 1: {
                int page = MainActivity.classInitMarker;
                dialog.dismiss();
                break;
            }
            case 0: {
                int page = MainActivity.classInitMarker;
                dialog.dismiss();
            }
        }
        return unit;
    }
}
