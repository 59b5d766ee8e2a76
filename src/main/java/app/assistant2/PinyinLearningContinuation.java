package app.assistant2;

public final class PinyinLearningContinuation extends t1.c_2 {
    public TermLearningStore learning;
    public Object result;
    public int state;
    public String term;
    public long time;

    public PinyinLearningContinuation(r1.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // Sets the top bit of state, then re-enters recordTermUsage with null arguments, 0L and
        // this object.
        this.state |= Integer.MIN_VALUE;
        return LexiconQueries.recordTermUsage(null, null, 0L, this);
    }
}
