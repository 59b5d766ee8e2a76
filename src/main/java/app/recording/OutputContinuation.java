/*
 * Continuation state for CustomAsrClient.transcribe: m keeps the resumed value, sets the sign bit
 * of label and re-enters transcribe with itself, returning the suspension marker unchanged and
 * wrapping anything else in m1.e.
 */
package app.recording;

public final class OutputContinuation extends t1.c_2 {
    public final CustomAsrClient owner;
    public Object value;
    public int label;

    public OutputContinuation(CustomAsrClient owner, t1.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object m(Object result) {
        this.value = result;
        this.label |= Integer.MIN_VALUE;
        Object transcribed = this.owner.transcribe(null, this);
        return transcribed == s1.a_2.COROUTINE_SUSPENDED ? transcribed : new m1.e(transcribed);
    }
}
