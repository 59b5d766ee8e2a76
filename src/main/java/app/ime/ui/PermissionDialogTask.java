/*
 * Dialog button actions for the main screen: every mode first dismisses the dialog. Then mode 0
 * logs out, mode 1 asks for microphone permission, and any other mode opens the app's page in
 * system settings.
 */
package app.ime.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LifecycleOwnerKt;

import com.weike.ime.MainActivity;

import app.assistant2.AppContainer;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class PermissionDialogTask implements Function0 {
    public final int mode;
    public final Dialog dialog;
    public final MainActivity activity;

    public PermissionDialogTask(Dialog dialog, MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Dialog dialog = this.dialog;
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            default: {
                int page = MainActivity.classInitMarker;
                dialog.dismiss();
                try {
                    // Opens this package's details page in system settings.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", mainActivity.getPackageName(), null));
                    mainActivity.startActivity(intent);
                }
                catch (Throwable throwable) {
                    // A failed start, such as having no activity to handle the intent, is caught
                    // and wrapped in a failure result that is discarded, so the click only closes
                    // the dialog.
                    ResultKt.createFailure(throwable);
                }
                break;
            }
            case 1: {
                int page = MainActivity.classInitMarker;
                dialog.dismiss();
                // Asks for RECORD_AUDIO through the activity's registered launcher, which delivers
                // the outcome to its own callback.
                mainActivity.permissionLauncher.launch("android.permission.RECORD_AUDIO");
                break;
            }
            case 0: {
                int page = MainActivity.classInitMarker;
                dialog.dismiss();
                // The container is a late-initialised dependency, and an unset one throws here.
                AppContainer container = mainActivity.container;
                if (container == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("container");
                    throw null;
                }
                // Without a stored token only the dismiss happens; otherwise LogoutJob runs with
                // the token in the lifecycle scope.
                String token = container.preferences.readToken();
                if (token != null) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogoutJob(mainActivity, token, null));
                }
            }
        }
        return unit;
    }
}
