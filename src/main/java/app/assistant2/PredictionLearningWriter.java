/*
 * Copies three parts of a GestureState into a MutablePreferences in one pass: the name() of its
 * logoSource under stateKey, darkLogo under scoreKey and lightLogo under timeKey. invoke makes a
 * bound copy with create and runs it at once, so all three values are set before invoke returns.
 */
package app.assistant2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class PredictionLearningWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final GestureState learning;
    public final AppSettings store;

    public PredictionLearningWriter(AppSettings appSettings, GestureState gestureState, Continuation continuation) {
        super(2, continuation);
        this.store = appSettings;
        this.learning = gestureState;
    }

    @Override
    public final Object invoke(Object preferenceSlot, Object dataWrapper) {
        // The casts throw ClassCastException unless the arguments are a MutablePreferences and a
        // Continuation.
        PredictionLearningWriter predictionLearningWriter = (PredictionLearningWriter) create((MutablePreferences) preferenceSlot, (Continuation) dataWrapper);
        Unit unit = Unit.INSTANCE;
        predictionLearningWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy shares the same GestureState reference; only scope is new.
        PredictionLearningWriter predictionLearningWriter = new PredictionLearningWriter(this.store, this.learning, continuation);
        predictionLearningWriter.scope = obj;
        return predictionLearningWriter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MutablePreferences preferences = (MutablePreferences) this.scope;
        AppSettings store = this.store;
        Preferences.Key stateKey = store.stateKey;
        GestureState gestureState = this.learning;
        // logoSource is stored as the text of name(), so renaming that constant changes the saved
        // value.
        preferences.set(stateKey, gestureState.logoSource.name());
        preferences.set(store.scoreKey, gestureState.darkLogo);
        preferences.set(store.timeKey, gestureState.lightLogo);
        return Unit.INSTANCE;
    }
}
