/*
 * Resumption frame for ReplyApi.analyzeScreenshot. Each resume stores the incoming value, sets the
 * sign bit of label so the method knows its frame is being resumed, and re-enters
 * analyzeScreenshot. A non-suspended result is wrapped in a new Result.
 */
package app.api;

import app.core.Result;
import app.coroutine.ContinuationBase;
import app.coroutine.CoroutineSingletons;

public final class ChannelContinuation extends ContinuationBase {
    public int label;
    public Object result;
    public final ReplyApi api;

    public ChannelContinuation(ReplyApi api, ContinuationBase completion) {
        super(completion);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object coroutine_suspended = this.api.analyzeScreenshot(null, null, null, this);
        return coroutine_suspended == CoroutineSingletons.COROUTINE_SUSPENDED ? coroutine_suspended : new Result(coroutine_suspended);
    }
}
