/*
 * Resumption frame for LexiconQueries.recordTermUsage: it stores the value the suspended call
 * resumes with and re-enters recordTermUsage with this frame, whose public fields hold state
 * between steps.
 */
package app.assistant2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PinyinLearningContinuation extends ContinuationImpl {
    public TermLearningStore learning;
    public Object result;
    public int state;
    public String term;
    public long time;

    public PinyinLearningContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return LexiconQueries.recordTermUsage(null, null, 0L, this);
    }
}
