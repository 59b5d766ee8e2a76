/*
 * Resumption point for BillingApi.getOrderStatus: on resume it saves the result, re-enters
 * getOrderStatus with itself and boxes a finished value as a Kotlin Result.
 */
package app.api;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationE extends ContinuationImpl {
    public int label;
    public final BillingApi owner;
    public Object result;

    public ContinuationE(BillingApi billingApi, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = billingApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks a resumption, so getOrderStatus restores its state from this
        // object instead of starting a new request.
        this.label |= Integer.MIN_VALUE;
        Object orderStatus = this.owner.getOrderStatus(null, null, null, this);
        return orderStatus == CoroutineSingletons.COROUTINE_SUSPENDED ? orderStatus : OrderContinuation.boxResult(orderStatus);
    }
}
