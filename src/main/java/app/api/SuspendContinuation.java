/*
 * Holds resume state for ReplyRouter.dispatch: m stores the incoming result, sets the top bit of
 * label, and calls dispatch again with itself. Any return other than s1.a_2.COROUTINE_SUSPENDED is
 * wrapped in m1.e.
 */
package app.api;

public final class SuspendContinuation extends t1.c_2 {
    public A1.p_2 block;
    public Object result;
    public int label;
    public final ReplyRouter router;

    public SuspendContinuation(ReplyRouter replyRouter, t1.c_2 completion) {
        super(completion);
        this.router = replyRouter;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object dispatch = this.router.dispatch(null, null, this);
        return dispatch == s1.a_2.COROUTINE_SUSPENDED ? dispatch : new m1.e(dispatch);
    }
}
