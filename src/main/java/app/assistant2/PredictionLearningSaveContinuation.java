package app.assistant2;

public final class PredictionLearningSaveContinuation extends t1.c_2 {
    public PredictionRecordStore learning;
    public Object result;
    public int state;
    public String target;
    public long time;
    public String context;

    public PredictionLearningSaveContinuation(r1.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // Sets the top bit of state, then re-enters recordPrediction with null arguments, 0L and
        // this object as the last argument.
        this.state |= Integer.MIN_VALUE;
        return LexiconQueries.recordPrediction(null, null, null, 0L, this);
    }
}
