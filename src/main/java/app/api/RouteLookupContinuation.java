/*
 * Resumption frame for ReplyRouter.route. Each resume stores the incoming value in input, sets the
 * sign bit of label to mark a resumption, and returns route's result unwrapped.
 */
package app.api;

import app.coroutine.ContinuationBase;
import app.keyboard.KeyboardRoute;

public final class RouteLookupContinuation extends ContinuationBase {
    public int label;
    public Object input;
    public KeyboardRoute route;
    public final ReplyRouter router;

    public RouteLookupContinuation(ReplyRouter replyRouter, ContinuationBase continuationBase) {
        super(continuationBase);
        this.router = replyRouter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.label |= Integer.MIN_VALUE;
        return this.router.route(null, this);
    }
}
