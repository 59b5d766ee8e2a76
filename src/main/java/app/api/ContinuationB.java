/*
 * Resumption point for ReplyRequest.analyzeText: when resumed it stores the result and re-enters
 * analyzeText with itself, handing back a finished value boxed as a Kotlin Result.
 */
package app.api;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationB extends ContinuationImpl {
    public int label;
    public final ReplyRequest owner;
    public Object result;

    public ContinuationB(ReplyRequest replyRequest, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = replyRequest;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the next call as a resumption, the Kotlin convention
        // that lets analyzeText tell this object from a fresh caller's continuation.
        this.label |= Integer.MIN_VALUE;
        Object analyzeText = this.owner.analyzeText(null, this);
        return analyzeText == CoroutineSingletons.COROUTINE_SUSPENDED ? analyzeText : OrderContinuation.boxResult(analyzeText);
    }
}
