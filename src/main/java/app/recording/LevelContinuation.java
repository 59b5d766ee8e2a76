/*
 * Continuation state for CompositionState.compose, keeping a ModelEndpointConfig and a
 * CompositionState across suspensions. m records the resumed value, sets the sign bit of label and
 * re-enters compose with itself. It returns the suspension marker unchanged and wraps any other
 * result in m1.e.
 */
package app.recording;

import app.assistant2.ModelEndpointConfig;

public final class LevelContinuation extends t1.c_2 {

    public final CompositionState owner;

    public Object value;

    public ModelEndpointConfig sample;

    public CompositionState source;

    public int label;

    public LevelContinuation(CompositionState owner, t1.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object m(Object result) {
        this.value = result;
        this.label |= Integer.MIN_VALUE;
        Object c = owner.compose(null, this);
        return c == s1.a_2.COROUTINE_SUSPENDED ? c : new m1.e(c);
    }
}
