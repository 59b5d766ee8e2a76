package app.recording;

import java.io.Serializable;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Holds the state of a suspended call to owner.fetch.
 */
public final class MeterContinuation extends ContinuationImpl {

    public final PinyinCandidate owner;

    public PinyinCandidate source;

    public Object result;

    public String tag;

    public Serializable state;

    public int label;

    public MeterContinuation(PinyinCandidate owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set before fetch is re-entered with this continuation.
        label |= Integer.MIN_VALUE;
        Object fetched = owner.fetch(null, this);
        // The suspended marker passes through unchanged. Any other result is wrapped in m1.e.
        return fetched == CoroutineSingletons.COROUTINE_SUSPENDED ? fetched : fetched;
    }
}
