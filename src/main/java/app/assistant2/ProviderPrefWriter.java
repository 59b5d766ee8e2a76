/*
 * Persists a CandidateState under AppSettings.providerPrefKey as the string from its name(). Like
 * the other writers, invoke creates a copy with the given MutablePreferences in scope and runs it
 * straight through, returning Unit, so the write happens during invoke.
 */
package app.assistant2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class ProviderPrefWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final CandidateState provider;
    public final AppSettings store;

    public ProviderPrefWriter(AppSettings appSettings, CandidateState candidateState, Continuation continuation) {
        super(2, continuation);
        this.store = appSettings;
        this.provider = candidateState;
    }

    @Override
    public final Object invoke(Object preferenceSlot, Object dataWrapper) {
        // The second argument becomes the copy's completion, but the copy is run directly rather
        // than resumed through it.
        ProviderPrefWriter providerPrefWriter = (ProviderPrefWriter) create((MutablePreferences) preferenceSlot, (Continuation) dataWrapper);
        Unit unit = Unit.INSTANCE;
        providerPrefWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ProviderPrefWriter providerPrefWriter = new ProviderPrefWriter(this.store, this.provider, continuation);
        providerPrefWriter.scope = obj;
        return providerPrefWriter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.scope).set(this.store.providerPrefKey, this.provider.name());
        return Unit.INSTANCE;
    }
}
