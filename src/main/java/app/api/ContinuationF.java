/*
 * Resumption point for BillingApi.getPlans: on resume it saves the result, calls getPlans again
 * with itself and boxes a finished value as a Kotlin Result.
 */
package app.api;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationF extends ContinuationImpl {
    public int label;
    public final BillingApi owner;
    public Object result;

    public ContinuationF(BillingApi billingApi, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = billingApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks a resumption, so getPlans continues from its saved state
        // rather than starting a new fetch.
        this.label |= Integer.MIN_VALUE;
        Object plans = this.owner.getPlans(this);
        return plans == CoroutineSingletons.COROUTINE_SUSPENDED ? plans : OrderContinuation.boxResult(plans);
    }
}
