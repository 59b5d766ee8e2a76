/*
 * Resumption frame for PlanParser.parse. Each resume stores the incoming value, sets the sign bit
 * of label to mark a resumption, and re-enters parse with this frame. A non-suspended result is
 * wrapped in a new Result.
 */
package app.api;

import app.core.Result;
import app.coroutine.ContinuationBase;
import app.coroutine.CoroutineSingletons;

public final class VisionContinuation extends ContinuationBase {
    public int label;
    public Object result;
    public final PlanParser parser;

    public VisionContinuation(PlanParser parser, ContinuationBase completion) {
        super(completion);
        this.parser = parser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object coroutine_suspended = this.parser.parse(null, this);
        return coroutine_suspended == CoroutineSingletons.COROUTINE_SUSPENDED ? coroutine_suspended : new Result(coroutine_suspended);
    }
}
