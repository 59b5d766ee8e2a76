/*
 * Resumption frame for ReplyRequest.execute. Each resume stores the incoming value, sets the sign
 * bit of label to mark a resumption, and re-enters execute with this frame. A non-suspended result
 * is wrapped in a new Result.
 */
package app.api;

import app.core.Result;
import app.coroutine.ContinuationBase;
import app.coroutine.CoroutineSingletons;

public final class ReplyContinuation extends ContinuationBase {
    public int label;
    public Object result;
    public final ReplyRequest request;

    public ReplyContinuation(ReplyRequest request, ContinuationBase completion) {
        super(completion);
        this.request = request;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object coroutine_suspended = this.request.execute(null, this);
        return coroutine_suspended == CoroutineSingletons.COROUTINE_SUSPENDED ? coroutine_suspended : new Result(coroutine_suspended);
    }
}
