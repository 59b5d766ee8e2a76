package app.api;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.io.CloseableKt;
import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.Call;

/**
 * One handler serves several call sites, picked by variant. On every path through h, the response
 * goes to t.c_2.d exactly once. A result reaches the continuation only when z() returns true.
 */
public final class CallHandler implements Callback {
    public final int variant;
    public final CancellableContinuation continuation;
    public final Function1 block;

    public CallHandler(CancellableContinuation continuation, Function1 block, int variant) {
        this.variant = variant;
        this.continuation = continuation;
        this.block = block;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Object obj;
        CancellableContinuation cancellableContinuation;
        // Variants 0, 2, 3 and any other value run identical code; only 1 differs. Keep those
        // branches in step when editing one.
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                try {
                    // A throw from block is turned into a value by b2.d_2.o and delivered like a
                    // normal result, not thrown to the caller of h.
                    obj = this.block.invoke(response);
                } catch (Throwable th) {
                    try {
                        obj = ResultKt.createFailure(th);
                    } catch (Throwable th2) {
                        // Only if b2.d_2.o itself throws does an error leave h. The finally first
                        // hands that error to t.c_2.d. The later t.c_2.d(response, null) is then
                        // skipped, so response is not passed twice.
                        try {
                            throw th2;
                        } finally {
                            CloseableKt.closeFinally(response, th2);
                        }
                    }
                }
                CloseableKt.closeFinally(response, null);
                cancellableContinuation = this.continuation;
                // When z() is false the result is dropped, but response has already gone to
                // t.c_2.d.
                if (cancellableContinuation.isActive()) {
                    cancellableContinuation.resumeWith(obj);
                }
                return;
            case 1:
                cancellableContinuation = this.continuation;
                Intrinsics.checkNotNullParameter(call, "call");
                try {
                    // Unlike the other variants, z() is checked before block runs, so block is
                    // skipped entirely when it returns false.
                    if (!cancellableContinuation.isActive()) {
                        // Release the response even when the caller is no longer waiting.
                        CloseableKt.closeFinally(response, null);
                        return;
                    }
                    try {
                        obj = this.block.invoke(response);
                    } catch (Throwable th) {
                        // The error goes to t.c_2.d before being rethrown to the outer catch,
                        // which converts and delivers it.
                        CloseableKt.closeFinally(response, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(response, null);
                    cancellableContinuation.resumeWith(obj);
                    return;
                } catch (Throwable th) {
                    // Anything thrown in the try ends here, including a rethrown block error. It
                    // is dropped when z() is false.
                    Object failure = ResultKt.createFailure(th);
                    if (cancellableContinuation.isActive()) {
                        cancellableContinuation.resumeWith(failure);
                        return;
                    }
                    return;
                }
            case 2:
                Intrinsics.checkNotNullParameter(call, "call");
                try {
                    obj = this.block.invoke(response);
                } catch (Throwable th) {
                    try {
                        obj = ResultKt.createFailure(th);
                    } catch (Throwable th2) {
                        try {
                            throw th2;
                        } finally {
                            CloseableKt.closeFinally(response, th2);
                        }
                    }
                }
                CloseableKt.closeFinally(response, null);
                cancellableContinuation = this.continuation;
                if (cancellableContinuation.isActive()) {
                    cancellableContinuation.resumeWith(obj);
                }
                return;
            case 3:
                Intrinsics.checkNotNullParameter(call, "call");
                try {
                    obj = this.block.invoke(response);
                } catch (Throwable th) {
                    try {
                        obj = ResultKt.createFailure(th);
                    } catch (Throwable th2) {
                        try {
                            throw th2;
                        } finally {
                            CloseableKt.closeFinally(response, th2);
                        }
                    }
                }
                CloseableKt.closeFinally(response, null);
                cancellableContinuation = this.continuation;
                if (cancellableContinuation.isActive()) {
                    cancellableContinuation.resumeWith(obj);
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                try {
                    obj = this.block.invoke(response);
                } catch (Throwable th) {
                    try {
                        obj = ResultKt.createFailure(th);
                    } catch (Throwable th2) {
                        try {
                            throw th2;
                        } finally {
                            CloseableKt.closeFinally(response, th2);
                        }
                    }
                }
                CloseableKt.closeFinally(response, null);
                cancellableContinuation = this.continuation;
                if (cancellableContinuation.isActive()) {
                    cancellableContinuation.resumeWith(obj);
                }
                return;
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        CancellableContinuation cancellableContinuation;
        // Every variant behaves the same here. The IOException is converted by b2.d_2.o and
        // delivered only when z() is true, otherwise dropped. There is no response, so t.c_2.d is
        // not called.
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                cancellableContinuation = this.continuation;
                if (cancellableContinuation.isActive()) {
                    cancellableContinuation.resumeWith(ResultKt.createFailure(e));
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(call, "call");
                cancellableContinuation = this.continuation;
                if (cancellableContinuation.isActive()) {
                    cancellableContinuation.resumeWith(ResultKt.createFailure(e));
                    return;
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(call, "call");
                cancellableContinuation = this.continuation;
                if (cancellableContinuation.isActive()) {
                    cancellableContinuation.resumeWith(ResultKt.createFailure(e));
                    return;
                }
                return;
            case 3:
                Intrinsics.checkNotNullParameter(call, "call");
                cancellableContinuation = this.continuation;
                if (cancellableContinuation.isActive()) {
                    cancellableContinuation.resumeWith(ResultKt.createFailure(e));
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                cancellableContinuation = this.continuation;
                if (cancellableContinuation.isActive()) {
                    cancellableContinuation.resumeWith(ResultKt.createFailure(e));
                    return;
                }
                return;
        }
    }
}
