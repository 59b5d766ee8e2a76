/*
 * Writes one float into DataStore preferences as the body of an edit call. invoke builds a fresh
 * copy holding the MutablePreferences and runs it at once; invokeSuspend boxes the captured value
 * and stores it under the settings' sliderKey.
 */
package app.assistant2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class EmitFloatContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receives the MutablePreferences passed to this run.
     */
    public Object L$0;
    public final AppSettings this$0;
    public final float $value;

    public EmitFloatContinuation(AppSettings appSettings, float f3, Continuation continuation) {
        super(2, continuation);
        this.this$0 = appSettings;
        this.$value = f3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EmitFloatContinuation emitFloatContinuation = (EmitFloatContinuation) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body has no suspension point, so running invokeSuspend directly finishes the write
        // before Unit is returned.
        emitFloatContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EmitFloatContinuation emitFloatContinuation = new EmitFloatContinuation(this.this$0, this.$value, continuation);
        emitFloatContinuation.L$0 = obj;
        return emitFloatContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed result carries a failure, before any preference changes.
        ResultKt.throwOnFailure(obj);
        MutablePreferences preferences = (MutablePreferences) this.L$0;
        preferences.set(this.this$0.sliderKey, new Float(this.$value));
        return Unit.INSTANCE;
    }
}
