/*
 * Resumption frame for LexiconQueries.pruneStaleEntries: invokeSuspend records the resumed value,
 * flags the frame as resumed through the sign bit of state, and calls pruneStaleEntries again with
 * null arguments and this frame.
 */
package app.assistant2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PredictionLearningContinuation extends ContinuationImpl {
    public PredictionLearningStore learning;
    public Object result;
    public int state;
    public String target;
    public long time;

    public PredictionLearningContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return LexiconQueries.pruneStaleEntries(null, null, 0L, this);
    }
}
