package app.api;

import java.io.Serializable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PlanFetchContinuation extends ContinuationImpl {

    public Object result;
    public int stateBits;
    public final BillingApi client;

    public PlanFetchContinuation(BillingApi client, ContinuationImpl completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed so the suspend call restarts from its saved state.
        this.stateBits |= Integer.MIN_VALUE;
        // Re-enters fetchPaymentAvailable with this continuation as its only argument.
        Serializable paymentAvailable = this.client.fetchPaymentAvailable(this);
        // The suspended marker is passed up unchanged; any other value is returned wrapped in
        // m1.e.
        if (paymentAvailable == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return paymentAvailable;
        }
        return paymentAvailable;
    }
}
