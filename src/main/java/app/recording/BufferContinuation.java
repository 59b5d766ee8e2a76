/*
 * Continuation state for AsrClient.transcribe: m stores the resumed result, sets the sign bit of
 * label and calls transcribe again with this object, returning the suspension marker as is and
 * wrapping anything else in m1.e.
 */
package app.recording;

public final class BufferContinuation extends t1.c_2 {

    public final AsrClient owner;

    public Object result;

    public int label;

    public BufferContinuation(AsrClient owner, t1.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        Object transcribe = owner.transcribe(null, this);
        return transcribe == s1.a_2.COROUTINE_SUSPENDED ? transcribe : new m1.e(transcribe);
    }
}
