/*
 * Resumption frame for ReplyRouter.sendWithModel. Each resume stores the incoming value, sets the
 * sign bit of label to mark a resumption, and re-enters sendWithModel with null arguments and
 * false. A non-suspended result is boxed as kotlin.Result through OrderContinuation.boxResult.
 */
package app.api;

import kotlin.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class UploadContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ReplyRouter router;

    public UploadContinuation(ReplyRouter replyRouter, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.router = replyRouter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object coroutine_suspended = this.router.sendWithModel(null, null, null, null, null, false, this);
        return coroutine_suspended == CoroutineSingletons.COROUTINE_SUSPENDED ? coroutine_suspended : OrderContinuation.boxResult(coroutine_suspended);
    }
}
