package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RemoteCallContinuation extends ContinuationImpl {

    public Object result;
    public int stateBits;
    public final BillingApi client;

    public RemoteCallContinuation(BillingApi client, ContinuationImpl completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed so the suspend call restarts from its saved state.
        this.stateBits |= Integer.MIN_VALUE;
        // Re-enters createOrder with null arguments and this continuation; the suspended marker is
        // returned as is, and any other value is wrapped in m1.e.
        Object createOrder = this.client.createOrder(null, null, null, null, this);
        return createOrder == CoroutineSingletons.COROUTINE_SUSPENDED ? createOrder : createOrder;
    }
}
