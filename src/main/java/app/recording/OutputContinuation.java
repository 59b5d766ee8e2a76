package app.recording;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Holds the state of a suspended call to owner.transcribe.
 */
public final class OutputContinuation extends ContinuationImpl {
    public final CustomAsrClient owner;
    public Object value;
    public int label;

    public OutputContinuation(CustomAsrClient owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // The sign bit of label is set before transcribe is re-entered.
        this.label |= Integer.MIN_VALUE;
        Object transcribed = this.owner.transcribe(null, this);
        // A suspended result passes through. Any other result is wrapped in m1.e.
        return transcribed == CoroutineSingletons.COROUTINE_SUSPENDED ? transcribed : transcribed;
    }
}
