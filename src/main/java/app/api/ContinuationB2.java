/*
 * Resumption point for PlanParser.getPlans: on resume it saves the result, calls getPlans again
 * with itself and boxes any finished value as a Kotlin Result.
 */
package app.api;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationB2 extends ContinuationImpl {
    public int label;
    public final PlanParser owner;
    public Object result;

    public ContinuationB2(PlanParser planParser, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = planParser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label tells getPlans this is a resumed call, not a first call with a
        // caller's continuation.
        this.label |= Integer.MIN_VALUE;
        Object plans = this.owner.getPlans(this);
        return plans == CoroutineSingletons.COROUTINE_SUSPENDED ? plans : OrderContinuation.boxResult(plans);
    }
}
