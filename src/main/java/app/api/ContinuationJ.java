/*
 * Resumption point for ReplyRequest.getAiHistory: on resume it saves the result, re-enters
 * getAiHistory with itself and boxes a finished history itself, through its own reflective helper,
 * while the suspension marker passes through untouched.
 */
package app.api;

import java.io.Serializable;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationJ extends ContinuationImpl {
    public int label;
    public final ReplyRequest owner;
    public Object result;

    public ContinuationJ(ReplyRequest replyRequest, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = replyRequest;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks a resumption, so getAiHistory continues from its saved
        // state.
        this.label |= Integer.MIN_VALUE;
        Serializable aiHistory = this.owner.getAiHistory(null, this);
        return aiHistory == CoroutineSingletons.COROUTINE_SUSPENDED ? aiHistory : boxResult(aiHistory);
    }

    /**
     * Calls Result's box-impl method reflectively to wrap the finished value; if the method is
     * missing or inaccessible, the ReflectiveOperationException is wrapped in an
     * IllegalStateException.
     */
    private static Object boxResult(Object value) {
        try {
            return Result.class.getMethod("box-impl", Object.class).invoke(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
