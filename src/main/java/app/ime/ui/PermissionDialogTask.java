package app.ime.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.J_2;

import com.weike.ime.MainActivity;

import app.assistant2.AppContainer;
import app.coroutines.BuildersKt;
import app.func.ActionSupplier;
import app.lang.Unit;
import app.runtime.Intrinsics;
import app.util.MathUtils;

/**
 * Every mode dismisses the dialog first, then acts on the activity.
 */
public final class PermissionDialogTask implements ActionSupplier {
    public final int mode;
    public final Dialog dialog;
    public final MainActivity activity;

    public PermissionDialogTask(Dialog dialog, MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.activity = mainActivity;
    }

    @Override
    public final Object run() {
        Unit unit = Unit.INSTANCE;
        Dialog dialog = this.dialog;
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            default: {
                int page = MainActivity.PAGE_MAIN;
                dialog.dismiss();
                try {
                    // Opens this app's system details page. Any failure to start it is caught and
                    // wrapped, and the result is discarded, so the click never crashes.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", mainActivity.getPackageName(), null));
                    mainActivity.startActivity(intent);
                }
                catch (Throwable throwable) {
                    MathUtils.createFailure(throwable);
                }
                break;
            }
            case 1: {
                int page = MainActivity.PAGE_MAIN;
                dialog.dismiss();
                // Asks for the microphone permission through the registered launcher.
                mainActivity.permissionLauncher.launch("android.permission.RECORD_AUDIO");
                break;
            }
            case 0: {
                int page = MainActivity.PAGE_MAIN;
                dialog.dismiss();
                AppContainer container = mainActivity.container;
                if (container == null) {
                    Intrinsics.throwUninitialized("container");
                    throw null;
                }
                String token = container.preferences.readToken();
                // Logout runs only when a token is stored. Without one the dialog just closes.
                if (token != null) {
                    BuildersKt.launch(J_2.e(mainActivity), null, null, new LogoutJob(mainActivity, token, null), 3);
                }
            }
        }
        return unit;
    }
}
