package app.assistant2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

/**
 * Stores the chosen PrefChoice in the preference slot it is bound to, under the store's
 * enumPrefKey.
 */
public final class EnumPrefWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final AppSettings store;
    public final PrefChoice key;

    public EnumPrefWriter(AppSettings appSettings, PrefChoice prefChoice, Continuation continuation) {
        super(2, continuation);
        this.store = appSettings;
        this.key = prefChoice;
    }

    @Override
    public final Object invoke(Object preferenceSlot, Object dataWrapper) {
        EnumPrefWriter enumPrefWriter = (EnumPrefWriter) create((MutablePreferences) preferenceSlot, (Continuation) dataWrapper);
        Unit unit = Unit.INSTANCE;
        enumPrefWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call makes a fresh copy bound to the given slot, so one instance can serve several
        // edits.
        EnumPrefWriter enumPrefWriter = new EnumPrefWriter(this.store, this.key, continuation);
        enumPrefWriter.scope = obj;
        return enumPrefWriter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.scope).set(this.store.enumPrefKey, this.key.name());
        return Unit.INSTANCE;
    }
}
