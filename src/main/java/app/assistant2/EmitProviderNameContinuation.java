/*
 * Stores the selected candidate item in DataStore preferences as the body of an edit call. invoke
 * builds a fresh copy bound to the MutablePreferences and runs it immediately; invokeSuspend
 * writes whatever the item's name() returns under candidateKey.
 */
package app.assistant2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class EmitProviderNameContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receives the MutablePreferences passed to this run.
     */
    public Object L$0;
    public final AppSettings this$0;
    public final CandidateItem $provider;

    public EmitProviderNameContinuation(AppSettings appSettings, CandidateItem candidateItem, Continuation continuation) {
        super(2, continuation);
        this.this$0 = appSettings;
        this.$provider = candidateItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EmitProviderNameContinuation emitProviderNameContinuation = (EmitProviderNameContinuation) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // With no suspension point in the body, the preference is set before invoke returns Unit.
        emitProviderNameContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EmitProviderNameContinuation emitProviderNameContinuation = new EmitProviderNameContinuation(this.this$0, this.$provider, continuation);
        emitProviderNameContinuation.L$0 = obj;
        return emitProviderNameContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result is rethrown first, so nothing is written in that case.
        ResultKt.throwOnFailure(obj);
        MutablePreferences preferences = (MutablePreferences) this.L$0;
        // The stored text depends entirely on name(), so changing it changes what later reads of
        // candidateKey see.
        preferences.set(this.this$0.candidateKey, this.$provider.name());
        return Unit.INSTANCE;
    }
}
