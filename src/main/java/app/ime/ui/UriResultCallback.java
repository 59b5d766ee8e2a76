/*
 * Receives activity results for three launchers of the same activity, chosen by kind. Kind 0
 * expects a Boolean, ignores its value and refreshes the activity state. Kind 1 expects a Uri and,
 * if a logo theme is pending, clears it and launches SaveLogoJob. Any other kind launches
 * ImportDictionaryJob for a non-null Uri.
 */
package app.ime.ui;

import android.net.Uri;

import app.assistant2.ThemeMode;

import com.weike.ime.MainActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class UriResultCallback implements ActivityResultCallback {
    public final int kind;
    public final MainActivity activity;

    public UriResultCallback(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // d.b_2
    public final void onActivityResult(Object obj) {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                ((Boolean) obj).booleanValue();
                int i = MainActivity.classInitMarker;
                mainActivity.refreshState();
                return;
            case 1:
                Uri uri = (Uri) obj;
                ThemeMode themeMode = mainActivity.pendingLogoTheme;
                if (themeMode != null) {
                    // Cleared before the null check, so a cancelled pick (null uri) also ends the
                    // request. A later result without a new pendingLogoTheme then does nothing.
                    mainActivity.pendingLogoTheme = null;
                    if (uri != null) {
                        // The job captures the theme read above, not the field, so it keeps the
                        // right theme after the field is cleared.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveLogoJob(mainActivity, uri, themeMode, null));
                        return;
                    }
                    return;
                }
                return;
            default:
                Uri uri2 = (Uri) obj;
                int i2 = MainActivity.classInitMarker;
                // A null Uri returns without starting an import.
                if (uri2 != null) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImportDictionaryJob(mainActivity, uri2, null));
                    return;
                }
                return;
        }
    }
}
