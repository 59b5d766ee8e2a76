package app.assistant2;

public final class PredictionLearningContinuation extends t1.c_2 {
    public PredictionLearningStore learning;
    public Object result;
    public int state;
    public String target;
    public long time;

    public PredictionLearningContinuation(r1.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // Sets the top bit of state, then re-enters pruneStaleEntries with null arguments, 0L and
        // this object.
        this.state |= Integer.MIN_VALUE;
        return LexiconQueries.pruneStaleEntries(null, null, 0L, this);
    }
}
