package app.ime.ui;

import android.net.Uri;

import app.assistant2.ThemeMode;

import com.weike.ime.MainActivity;

public final class UriResultCallback implements d.b_2 {
    public final int kind;
    public final MainActivity activity;

    public UriResultCallback(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // d.b_2
    public final void a(Object obj) {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                ((Boolean) obj).booleanValue();
                int i = MainActivity.DEFAULT_TAB;
                mainActivity.refreshState();
                return;
            case 1:
                Uri uri = (Uri) obj;
                ThemeMode themeMode = mainActivity.pendingLogoTheme;
                // The pending theme is consumed once, even when the picker returns null. A later
                // result without a new request does nothing.
                if (themeMode != null) {
                    mainActivity.pendingLogoTheme = null;
                    if (uri != null) {
                        K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new SaveLogoJob(mainActivity, uri, themeMode, null), 3);
                        return;
                    }
                    return;
                }
                return;
            default:
                Uri uri2 = (Uri) obj;
                int i2 = MainActivity.DEFAULT_TAB;
                // A null uri imports nothing.
                if (uri2 != null) {
                    K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new ImportDictionaryJob(mainActivity, uri2, null), 3);
                    return;
                }
                return;
        }
    }
}
