package app.api;

import app.core.Result;
import app.coroutine.ContinuationBase;
import app.coroutine.CoroutineSingletons;

/**
 * Continuation frame for resuming `ReplyRouter.analyzeText`.
 */
public final class StatusContinuation extends ContinuationBase {
    public int label;
    public Object result;
    public final ReplyRouter router;

    public StatusContinuation(ReplyRouter replyRouter, ContinuationBase continuationBase) {
        super(continuationBase);
        this.router = replyRouter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit on resume so `analyzeText` picks up this frame.
        this.label |= Integer.MIN_VALUE;
        Object coroutine_suspended = this.router.analyzeText(null, this);
        // Passes the suspension sentinel through and boxes every other value in `Result`.
        return coroutine_suspended == CoroutineSingletons.COROUTINE_SUSPENDED ? coroutine_suspended : new Result(coroutine_suspended);
    }
}
