/*
 * Resumption point for ReplyRequest.sendMessage: on resume it saves the result, re-enters
 * sendMessage with itself and boxes a finished reply as a Kotlin Result.
 */
package app.api;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationE2 extends ContinuationImpl {
    public int label;
    public final ReplyRequest owner;
    public Object result;

    public ContinuationE2(ReplyRequest replyRequest, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = replyRequest;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks a resumption, so sendMessage restores its progress from this
        // object instead of treating the call as new.
        this.label |= Integer.MIN_VALUE;
        Object reply = this.owner.sendMessage(null, null, null, null, false, false, this);
        return reply == CoroutineSingletons.COROUTINE_SUSPENDED ? reply : OrderContinuation.boxResult(reply);
    }
}
