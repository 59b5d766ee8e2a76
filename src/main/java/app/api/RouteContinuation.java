/*
 * Resumption frame for ReplyApi.analyzeImage. Each resume stores the incoming value, sets the sign
 * bit of label to mark a resumption, and re-enters analyzeImage. A non-suspended result is wrapped
 * in a new Result.
 */
package app.api;

import app.core.Result;
import app.coroutine.ContinuationBase;
import app.coroutine.CoroutineSingletons;

public final class RouteContinuation extends ContinuationBase {
    public int label;
    public Object result;
    public final ReplyApi api;

    public RouteContinuation(ReplyApi api, ContinuationBase completion) {
        super(completion);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object coroutine_suspended = this.api.analyzeImage(null, null, null, this);
        return coroutine_suspended == CoroutineSingletons.COROUTINE_SUSPENDED ? coroutine_suspended : new Result(coroutine_suspended);
    }
}
