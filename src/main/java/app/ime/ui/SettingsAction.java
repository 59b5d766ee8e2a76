/*
 * Carries out each settings-screen action, chosen by kind, on the main activity: page switches,
 * system settings screens, permission and picker launches, background jobs and broadcasts. Most
 * kinds return Unit. Kind 23 returns the app's version name and any kind outside 0 to 28 returns a
 * new ThemedDialogs, so callers using those kinds read the result. The whole switch sits in one
 * try block whose catch rethrows the same throwable unchanged.
 */
package app.ime.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;

import com.weike.ime.MainActivity;
import com.weike.ime.MarketingActivity;
import app.assistant2.DictBundleRepository;
import app.assistant2.ThemeMode;
import app.ui.ThemedDialogs;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SettingsAction implements Function0 {

    public final int kind;

    public final MainActivity activity;

    public SettingsAction(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    this.activity.showPage(SettingsPage.PROFILE);
                    return Unit.INSTANCE;
                case 1:
                    this.activity.showAccountOptions();
                    return Unit.INSTANCE;
                case 2:
                    MainActivity mainActivity = this.activity;
                    mainActivity.buildInfoDialog("隐私政策", "营销输入法如何处理你的数据", new MainActivityListener(mainActivity, 0)).show();
                    return Unit.INSTANCE;
                case 3:
                    this.activity.showPage(SettingsPage.SETTINGS);
                    return Unit.INSTANCE;
                case 4:
                    this.activity.showPage(SettingsPage.SETTINGS);
                    return Unit.INSTANCE;
                case 5:
                    this.activity.openEditor(null);
                    return Unit.INSTANCE;
                case 6:
                    this.activity.showPage(SettingsPage.SETTINGS);
                    return Unit.INSTANCE;
                case 7:
                    // This is back navigation. When the activity was opened with the
                    // marketing_models_entry extra, it goes to MarketingActivity on page 3 and
                    // finishes itself instead of showing returnPage.
                    Intent intent = this.activity.getIntent();
                    if (intent != null && intent.getBooleanExtra("marketing_models_entry", false)) {
                        this.activity.startActivity(new Intent(this.activity, (Class<?>) MarketingActivity.class).addFlags(603979776).putExtra("marketing_page", 3));
                        this.activity.finish();
                        return Unit.INSTANCE;
                    }
                    // Otherwise it shows whatever page returnPage holds, for example ACCOUNT after
                    // kind 13.
                    this.activity.showPage(this.activity.returnPage);
                    return Unit.INSTANCE;
                case 8:
                    this.activity.showPage(SettingsPage.SUBSCRIPTION);
                    return Unit.INSTANCE;
                case 9:
                    this.activity.showPage(SettingsPage.ACCOUNT);
                    return Unit.INSTANCE;
                case 10:
                    this.activity.showPage(SettingsPage.SETTINGS);
                    return Unit.INSTANCE;
                case 11:
                    this.activity.startActivity(new Intent("android.settings.INPUT_METHOD_SETTINGS"));
                    return Unit.INSTANCE;
                case 12:
                    this.activity.getSystemService(InputMethodManager.class).showInputMethodPicker();
                    return Unit.INSTANCE;
                case 13:
                    // returnPage is set before CLOUD is shown so that kind 7 later goes back to
                    // ACCOUNT.
                    this.activity.returnPage = SettingsPage.ACCOUNT;
                    this.activity.showPage(SettingsPage.CLOUD);
                    return Unit.INSTANCE;
                case 14:
                    this.activity.showPage(SettingsPage.TEST);
                    return Unit.INSTANCE;
                case 15:
                    this.activity.showPage(SettingsPage.SETTINGS);
                    return Unit.INSTANCE;
                case 16:
                    this.activity.selectTab(0);
                    return Unit.INSTANCE;
                case 17:
                    // Launched in the activity's lifecycle scope, so the job is cancelled when the
                    // activity is destroyed; kind 25 uses the same scope.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MainActivityJob(this.activity, null));
                    return Unit.INSTANCE;
                case 18:
                    this.activity.startActivity(new Intent("android.settings.INPUT_METHOD_SETTINGS"));
                    return Unit.INSTANCE;
                case 19:
                    this.activity.getSystemService(InputMethodManager.class).showInputMethodPicker();
                    return Unit.INSTANCE;
                case 20:
                    this.activity.permissionLauncher.launch("android.permission.RECORD_AUDIO");
                    return Unit.INSTANCE;
                case 21:
                    // The package: URI opens the overlay permission page for this app rather than
                    // the general list.
                    this.activity.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.activity.getPackageName())));
                    return Unit.INSTANCE;
                case 22:
                    // The target theme is stored before the picker opens, so it is already set
                    // when the picked image comes back. Kind 24 does the same with LIGHT.
                    this.activity.pendingThemeMode = ThemeMode.DARK;
                    this.activity.imagePickerLauncher.launch("image/*");
                    return Unit.INSTANCE;
                case 23:
                    // getPackageInfo can throw the checked NameNotFoundException. A null
                    // versionName yields a fixed fallback string.
                    String str = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName;
                    return str == null ? "未知版本" : str;
                case 24:
                    this.activity.pendingThemeMode = ThemeMode.LIGHT;
                    this.activity.imagePickerLauncher.launch("image/*");
                    return Unit.INSTANCE;
                case 25:
                    MainActivity bundleActivity = this.activity;
                    // A new repository is built on every call and handed to the job together with
                    // the activity.
                    DictBundleRepository dictBundleRepository = new DictBundleRepository(bundleActivity);
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DictBundleJob(dictBundleRepository, this.activity, null));
                    return Unit.INSTANCE;
                case 26:
                    // setPackage limits the broadcast to receivers in this app's own package; kind
                    // 27 does the same.
                    this.activity.sendBroadcast(new Intent("com.weike.ime.action.CLEAR_RIME_LEARNING").setPackage(this.activity.getPackageName()));
                    return Unit.INSTANCE;
                case 27:
                    this.activity.sendBroadcast(new Intent("com.weike.ime.action.CLEAR_PREDICTION_LEARNING").setPackage(this.activity.getPackageName()));
                    return Unit.INSTANCE;
                case 28:
                    this.activity.showPage(SettingsPage.SUBSCRIPTION);
                    return Unit.INSTANCE;
                default:
                    MainActivity dialogsActivity = this.activity;
                    // Any kind not handled above, such as 29 or a negative value, lands here.
                    return new ThemedDialogs(dialogsActivity);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as the one from getPackageInfo) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
