package app.ime.ui;

import android.net.Uri;

import com.weike.ime.MarketingActivity;

import java.io.OutputStream;

/**
 * Coroutine-style task that writes content to a user-chosen Uri through the content resolver.
 */
public final class SaveTextToUriTask extends t1.g_2 implements A1.p_2 {
    public final MarketingActivity activity;
    public final Uri uri;
    public final String content;

    public SaveTextToUriTask(MarketingActivity activity, Uri uri, String str, r1.d_2 continuation) {
        super(2, continuation);
        this.activity = activity;
        this.uri = uri;
        this.content = str;
    }

    @Override
    public final Object e(Object p0, Object p1) {
        // Each invocation runs on a fresh copy built by j, which is then resumed with unit.
        SaveTextToUriTask saveTextToUriTask = (SaveTextToUriTask) j((K1.w_2) p0, (r1.d_2) p1);
        m1.h_2 unit = m1.h_2.a;
        saveTextToUriTask.m(unit);
        return unit;
    }

    @Override
    public final r1.d_2 j(Object obj, r1.d_2 continuation) {
        Uri uri = this.uri;
        String str = this.content;
        return new SaveTextToUriTask(this.activity, uri, str, continuation);
    }

    @Override
    public final Object m(Object obj) {
        try {
            b2.d_2.b0(obj);
            OutputStream outputStreamOpenOutputStream = this.activity.getContentResolver().openOutputStream(this.uri);
            // A provider may return no stream. That case is reported as an exception rather than
            // skipped silently.
            if (outputStreamOpenOutputStream == null) {
                throw new IllegalStateException("无法保存到所选位置");
            }
            String str = this.content;
            try {
                byte[] bytes = str.getBytes(J1.a_2.a);
                B1.j_2.d("getBytes(...)", bytes);
                outputStreamOpenOutputStream.write(bytes);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    t.c_2.d(outputStreamOpenOutputStream, th);
                }
            }
            t.c_2.d(outputStreamOpenOutputStream, null);
            return m1.h_2.a;
        } catch (Throwable th2) {
            throw sneakyThrow(th2);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
