package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class SuspendContinuation extends ContinuationImpl {
    public Function2 block;
    public Object result;
    public int label;
    public final ReplyRouter router;

    public SuspendContinuation(ReplyRouter replyRouter, ContinuationImpl completion) {
        super(completion);
        this.router = replyRouter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit and keeps the low 31 bits, e.g. label 2
        // becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        Object dispatch = this.router.dispatch(null, null, this);
        return dispatch == CoroutineSingletons.COROUTINE_SUSPENDED ? dispatch : dispatch;
    }
}
