package app.api;

import t1.c_2;

public final class RemoteCallContinuation extends c_2 {

    public Object result;
    public int stateBits;
    public final BillingApi client;

    public RemoteCallContinuation(BillingApi client, c_2 completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed so the suspend call restarts from its saved state.
        this.stateBits |= Integer.MIN_VALUE;
        // Re-enters createOrder with null arguments and this continuation; the suspended marker is
        // returned as is, and any other value is wrapped in m1.e.
        Object createOrder = this.client.createOrder(null, null, null, null, this);
        return createOrder == s1.a_2.COROUTINE_SUSPENDED ? createOrder : new m1.e(createOrder);
    }
}
