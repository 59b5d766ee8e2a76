/*
 * Resumption point for ReplyRequest.recognizeWorkflow: on resume it saves the result, re-enters
 * recognizeWorkflow with itself and boxes a finished value as a Kotlin Result, passing the
 * suspension marker through untouched.
 */
package app.api;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationD extends ContinuationImpl {
    public StringBuilder builder;
    public int label;
    public final ReplyRequest owner;
    public Object result;

    public ContinuationD(ReplyRequest replyRequest, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = replyRequest;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks a resumption, so recognizeWorkflow continues from its saved
        // state instead of starting over.
        this.label |= Integer.MIN_VALUE;
        Object recognizeWorkflow = this.owner.recognizeWorkflow(null, this);
        return recognizeWorkflow == CoroutineSingletons.COROUTINE_SUSPENDED ? recognizeWorkflow : OrderContinuation.boxResult(recognizeWorkflow);
    }
}
