/*
 * Resumption frame for ReplyRouter.recognizeWorkflow. Each resume stores the incoming value and
 * sets the sign bit of label, the flag by which the method recognises its own frame being resumed.
 * It then re-enters recognizeWorkflow and boxes any non-suspended result.
 */
package app.api;

import kotlin.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class OrderContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ReplyRouter router;

    public OrderContinuation(ReplyRouter replyRouter, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.router = replyRouter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object coroutine_suspended = this.router.recognizeWorkflow(null, this);
        return coroutine_suspended == CoroutineSingletons.COROUTINE_SUSPENDED ? coroutine_suspended : boxResult(coroutine_suspended);
    }

    /**
     * Calls kotlin.Result's static box-impl by reflection to wrap a raw value as a Result object.
     * The other ReplyRouter frames share this method. A reflection failure becomes
     * IllegalStateException.
     */
    static Object boxResult(Object value) {
        try {
            return Result.class.getMethod("box-impl", Object.class).invoke(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
