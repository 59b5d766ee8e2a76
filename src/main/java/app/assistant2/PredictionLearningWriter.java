package app.assistant2;

/**
 * Saves a GestureState into three preference keys: state, score and time.
 */
public final class PredictionLearningWriter extends t1.g_2 implements A1.p_2 {
    public Object scope;
    public final GestureState learning;
    public final AppSettings store;

    public PredictionLearningWriter(AppSettings appSettings, GestureState gestureState, r1.d_2 continuation) {
        super(2, continuation);
        this.store = appSettings;
        this.learning = gestureState;
    }

    @Override
    public final Object e(Object preferenceSlot, Object dataWrapper) {
        PredictionLearningWriter predictionLearningWriter = (PredictionLearningWriter) j((L.b_2) preferenceSlot, (r1.d_2) dataWrapper);
        m1.h_2 unit = m1.h_2.a;
        predictionLearningWriter.m(unit);
        return unit;
    }

    @Override
    public final r1.d_2 j(Object obj, r1.d_2 continuation) {
        PredictionLearningWriter predictionLearningWriter = new PredictionLearningWriter(this.store, this.learning, continuation);
        predictionLearningWriter.scope = obj;
        return predictionLearningWriter;
    }

    @Override
    public final Object m(Object obj) {
        b2.d_2.b0(obj);
        L.b_2 preferences = (L.b_2) this.scope;
        AppSettings store = this.store;
        L.e stateKey = store.stateKey;
        GestureState gestureState = this.learning;
        // The state is saved by constant name, so renaming a constant leaves entries saved earlier
        // unmatched.
        preferences.e(stateKey, gestureState.state.name());
        // Score and time are read from the same gestureState object as the state written just
        // above.
        preferences.e(store.scoreKey, gestureState.score);
        preferences.e(store.timeKey, gestureState.time);
        return m1.h_2.a;
    }
}
