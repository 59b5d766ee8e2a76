/*
 * Resumption frame for ReplyResolver.resolve. Each resume stores the incoming value in input, sets
 * the sign bit of flags, and re-enters resolve with this frame, returning its result unwrapped.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AnalysisContinuation extends ContinuationImpl {
    public int flags;
    public Object input;
    public ReplyResolver source;
    public String text;
    public ReplyType type;
    public final ReplyResolver engine;

    public AnalysisContinuation(ReplyResolver engine, ContinuationImpl completion) {
        super(completion);
        this.engine = engine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.engine.resolve(null, this);
    }
}
