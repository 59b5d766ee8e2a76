/*
 * Coroutine body that copies the content behind a Uri into app-private storage as the keyboard
 * logo for one theme. It returns the saved file's absolute path, or null on any failure. invoke
 * builds a fresh instance through create and runs its invokeSuspend with Unit; the copy happens in
 * a single step with no suspension point.
 */
package app.ime.ui;

import android.content.Context;
import android.net.Uri;

import app.assistant2.ThemeMode;

import com.weike.ime.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class KeyboardLogoSaver extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final Uri sourceUri;
    /**
     * Decides only the file name suffix; see the file name step in invokeSuspend.
     */
    public final ThemeMode theme;

    public KeyboardLogoSaver(MainActivity activity, Uri uri, ThemeMode themeMode, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.sourceUri = uri;
        this.theme = themeMode;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((KeyboardLogoSaver) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each start gets its own instance carrying the new continuation, while reusing the same
        // activity, Uri and theme.
        return new KeyboardLogoSaver(this.activity, this.sourceUri, this.theme, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value resumed with is a failure; on the first run it is Unit, so this
        // passes.
        kotlin.ResultKt.throwOnFailure(obj);
        Uri uri = this.sourceUri;
        int i = MainActivity.classInitMarker;
        Context context = this.activity;
        context.getClass();
        Object result;
        try {
            // Only ThemeMode.DARK gives keyboard_logo_dark.png; every other theme maps to
            // keyboard_logo_light.png. The file lives in getFilesDir, and an existing logo for
            // that theme is overwritten because FileOutputStream truncates.
            File file = new File(context.getFilesDir(), "keyboard_logo_" + (this.theme == ThemeMode.DARK ? "dark" : "light") + ".png");
            InputStream inputStreamOpenInputStream = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null, and that case returns null before the output file
            // is opened.
            if (inputStreamOpenInputStream == null) {
                return null;
            }
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    // Copies in 8192-byte chunks until the input is exhausted.
                    kotlin.io.ByteStreamsKt.copyTo(inputStreamOpenInputStream, fileOutputStream, 8192);
                } catch (Throwable th) {
                    // closeFinally closes the stream and attaches any close error as suppressed to
                    // th, so the copy failure is the one rethrown.
                    kotlin.io.CloseableKt.closeFinally(fileOutputStream, th);
                    throw th;
                }
                kotlin.io.CloseableKt.closeFinally(fileOutputStream, null);
            } catch (Throwable th) {
                kotlin.io.CloseableKt.closeFinally(inputStreamOpenInputStream, th);
                throw th;
            }
            kotlin.io.CloseableKt.closeFinally(inputStreamOpenInputStream, null);
            result = file.getAbsolutePath();
        } catch (Throwable th) {
            // Any throwable from opening, copying or closing, such as FileNotFoundException or
            // SecurityException, becomes a Result failure here instead of propagating.
            result = kotlin.ResultKt.createFailure(th);
        }
        // 失败时返回 null
        return (String) (!(result instanceof kotlin.Result.Failure) ? result : null);
    }
}
