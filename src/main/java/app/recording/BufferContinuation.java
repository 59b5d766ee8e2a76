package app.recording;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Holds the state of a suspended call to owner.transcribe.
 */
public final class BufferContinuation extends ContinuationImpl {

    public final AsrClient owner;

    public Object result;

    public int label;

    public BufferContinuation(AsrClient owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set before transcribe is re-entered.
        label |= Integer.MIN_VALUE;
        Object transcribe = owner.transcribe(null, this);
        // A suspended result passes through. Any other result is wrapped in m1.e.
        return transcribe == CoroutineSingletons.COROUTINE_SUSPENDED ? transcribe : transcribe;
    }
}
