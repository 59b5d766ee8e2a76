/*
 * Resumption point for BillingApi.getSubscriptionStatus: on resume it saves the result, re-enters
 * getSubscriptionStatus with itself and boxes a finished status as a Kotlin Result.
 */
package app.api;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationG extends ContinuationImpl {
    public int label;
    public final BillingApi owner;
    public Object result;

    public ContinuationG(BillingApi billingApi, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = billingApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks a resumption, so getSubscriptionStatus restores its state
        // from this object rather than starting over.
        this.label |= Integer.MIN_VALUE;
        Object subscriptionStatus = this.owner.getSubscriptionStatus(null, this);
        return subscriptionStatus == CoroutineSingletons.COROUTINE_SUSPENDED ? subscriptionStatus : OrderContinuation.boxResult(subscriptionStatus);
    }
}
