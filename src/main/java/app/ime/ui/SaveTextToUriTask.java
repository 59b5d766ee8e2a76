/*
 * Writes a string to a content Uri as UTF-8 bytes, on behalf of MarketingActivity, as the body of
 * a coroutine. invoke makes a fresh instance bound to the given continuation through create and
 * runs its body immediately. The body never suspends, so all its work finishes within that call.
 */
package app.ime.ui;

import android.net.Uri;

import com.weike.ime.MarketingActivity;

import java.io.OutputStream;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

public final class SaveTextToUriTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MarketingActivity activity;
    public final Uri uri;
    public final String content;

    public SaveTextToUriTask(MarketingActivity activity, Uri uri, String str, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.uri = uri;
        this.content = str;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        SaveTextToUriTask saveTextToUriTask = (SaveTextToUriTask) create((CoroutineScope) p0, (Continuation) p1);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is dropped and Unit is returned, since the body has no
        // suspension point.
        saveTextToUriTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Uri uri = this.uri;
        String str = this.content;
        return new SaveTextToUriTask(this.activity, uri, str, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            OutputStream outputStreamOpenOutputStream = this.activity.getContentResolver().openOutputStream(this.uri);
            // openOutputStream can return null, and that case becomes an IllegalStateException
            // saying the chosen location cannot be saved to.
            if (outputStreamOpenOutputStream == null) {
                throw new IllegalStateException("无法保存到所选位置");
            }
            String str = this.content;
            try {
                byte[] bytes = str.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                outputStreamOpenOutputStream.write(bytes);
            } catch (Throwable th) {
                // If the write fails, the stream is still closed, and closeFinally attaches any
                // close failure to the original throwable as suppressed before it propagates.
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(outputStreamOpenOutputStream, th);
                }
            }
            // On success the stream is closed normally, and a failure while closing propagates.
            CloseableKt.closeFinally(outputStreamOpenOutputStream, null);
            return Unit.INSTANCE;
        } catch (Throwable th2) {
            throw sneakyThrow(th2);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
