package app.assistant2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

/**
 * Stores the enabled flag under the store's enabledKey in the preference slot it is bound to.
 */
public final class EnabledFlagWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final boolean enabled;
    public final AppSettings store;

    public EnabledFlagWriter(AppSettings appSettings, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.store = appSettings;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object preferenceSlot, Object dataWrapper) {
        EnabledFlagWriter enabledFlagWriter = (EnabledFlagWriter) create((MutablePreferences) preferenceSlot, (Continuation) dataWrapper);
        Unit unit = Unit.INSTANCE;
        enabledFlagWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the store and the flag, so the new instance writes the same value into whichever
        // slot it is given.
        EnabledFlagWriter enabledFlagWriter = new EnabledFlagWriter(this.store, this.enabled, continuation);
        enabledFlagWriter.scope = obj;
        return enabledFlagWriter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.scope).set(this.store.enabledKey, this.enabled);
        return Unit.INSTANCE;
    }
}
