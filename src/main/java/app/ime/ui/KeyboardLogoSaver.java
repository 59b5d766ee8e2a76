package app.ime.ui;

import android.content.Context;
import android.net.Uri;

import app.assistant2.ThemeMode;

import com.weike.ime.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class KeyboardLogoSaver extends t1.g_2 implements A1.p_2 {
    public final MainActivity activity;
    public final Uri sourceUri;
    public final ThemeMode theme;

    public KeyboardLogoSaver(MainActivity activity, Uri uri, ThemeMode themeMode, r1.d_2 continuation) {
        super(2, continuation);
        this.activity = activity;
        this.sourceUri = uri;
        this.theme = themeMode;
    }

    @Override // A1.p_2
    public final Object e(Object obj, Object obj2) {
        return ((KeyboardLogoSaver) j((K1.w_2) obj, (r1.d_2) obj2)).m(m1.h_2.a);
    }

    @Override
    public final r1.d_2 j(Object obj, r1.d_2 continuation) {
        return new KeyboardLogoSaver(this.activity, this.sourceUri, this.theme, continuation);
    }

    @Override
    public final Object m(Object obj) {
        b2.d_2.b0(obj);
        Uri uri = this.sourceUri;
        int i = MainActivity.DEFAULT_TAB;
        Context context = this.activity;
        context.getClass();
        Object result;
        try {
            // There is one file per theme: keyboard_logo_dark.png or keyboard_logo_light.png. Any
            // theme other than DARK maps to light, and a new save replaces the older file.
            File file = new File(context.getFilesDir(), "keyboard_logo_" + (this.theme == ThemeMode.DARK ? "dark" : "light") + ".png");
            InputStream inputStreamOpenInputStream = context.getContentResolver().openInputStream(uri);
            // A null stream from the resolver returns null at once.
            if (inputStreamOpenInputStream == null) {
                return null;
            }
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    // Copies with an 8192-byte buffer. On failure, the output stream is handed to
                    // t.c_2.d with the exception before it is rethrown.
                    t.a_2.c(inputStreamOpenInputStream, fileOutputStream, 8192);
                } catch (Throwable th) {
                    t.c_2.d(fileOutputStream, th);
                    throw th;
                }
                t.c_2.d(fileOutputStream, null);
            } catch (Throwable th) {
                // The input stream is released after the output stream, with the pending exception
                // or null.
                t.c_2.d(inputStreamOpenInputStream, th);
                throw th;
            }
            t.c_2.d(inputStreamOpenInputStream, null);
            result = file.getAbsolutePath();
        } catch (Throwable th) {
            // Any failure is captured and mapped to null below. Callers get the absolute path on
            // success and null otherwise.
            result = b2.d_2.o(th);
        }
        // 失败时返回 null
        return (String) (!(result instanceof m1.d_2) ? result : null);
    }
}
