/*
 * Continuation state for PinyinCandidate.fetch, keeping a PinyinCandidate, a tag and a
 * Serializable across suspensions. m stores the resumed result, sets the sign bit of label and
 * calls fetch again with itself, passing the suspension marker through and wrapping other results
 * in m1.e.
 */
package app.recording;

import java.io.Serializable;

public final class MeterContinuation extends t1.c_2 {

    public final PinyinCandidate owner;

    public PinyinCandidate source;

    public Object result;

    public String tag;

    public Serializable state;

    public int label;

    public MeterContinuation(PinyinCandidate owner, t1.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        Object fetched = owner.fetch(null, this);
        return fetched == s1.a_2.COROUTINE_SUSPENDED ? fetched : new m1.e(fetched);
    }
}
