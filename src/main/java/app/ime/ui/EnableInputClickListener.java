/*
 * Runs the tutorial button's action. It closes the dialog, then does one of two things. If the
 * keyboard still has to be enabled, it opens the system input-method settings. Otherwise it shows
 * the system keyboard picker so the enabled keyboard can be chosen.
 */
package app.ime.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.weike.ime.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The tutorial's button (ImeSettingsAction mode 0): to the IME list when not enabled, else the picker. */
public final class EnableInputClickListener implements Function0 {
    public final Dialog dialog;
    public final boolean needsEnabling;
    public final MainActivity activity;

    public EnableInputClickListener(Dialog dialog, boolean needsEnabling, MainActivity activity) {
        this.dialog = dialog;
        this.needsEnabling = needsEnabling;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // Dismissed first so the dialog is not left showing behind the settings screen or over the
        // picker.
        dialog.dismiss();
        if (needsEnabling) {
            activity.startActivity(new Intent("android.settings.INPUT_METHOD_SETTINGS"));
        } else {
            activity.getSystemService(InputMethodManager.class).showInputMethodPicker();
        }
        return Unit.INSTANCE;
    }
}
