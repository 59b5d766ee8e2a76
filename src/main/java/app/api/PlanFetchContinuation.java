/*
 * Continuation object for the suspending BillingApi.fetchPaymentAvailable call. It holds the
 * client, the resumed value and state bits, and re-enters that call with itself when resumed.
 */
package app.api;

import java.io.Serializable;

import t1.c_2;

public final class PlanFetchContinuation extends c_2 {

    public Object result;
    public int stateBits;
    public final BillingApi client;

    public PlanFetchContinuation(BillingApi client, c_2 completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed so the suspend call restarts from its saved state.
        this.stateBits |= Integer.MIN_VALUE;
        Serializable paymentAvailable = this.client.fetchPaymentAvailable(this);
        // A suspension marker goes back to the caller unchanged; any other value is passed to the
        // m1.e constructor.
        if (paymentAvailable == s1.a_2.COROUTINE_SUSPENDED) {
            return paymentAvailable;
        }
        return new m1.e(paymentAvailable);
    }
}
