/*
 * Resumption frame for LexiconQueries.recordPrediction; its public fields hold state across a
 * suspension, and once resumed invokeSuspend re-enters recordPrediction with null arguments plus
 * this frame.
 */
package app.assistant2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PredictionLearningSaveContinuation extends ContinuationImpl {
    public PredictionRecordStore learning;
    public Object result;
    public int state;
    public String target;
    public long time;
    public String context;

    public PredictionLearningSaveContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return LexiconQueries.recordPrediction(null, null, null, 0L, this);
    }
}
