/*
 * Writes the enabled boolean under AppSettings.modeKey in a MutablePreferences. As with the
 * sibling flag writers, invoke clones this lambda with create so the clone holds the preferences
 * in scope, then runs it without suspending and returns Unit.
 */
package app.assistant2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class ModeFlagWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final boolean enabled;
    public final AppSettings store;

    public ModeFlagWriter(AppSettings appSettings, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.store = appSettings;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object preferenceSlot, Object dataWrapper) {
        ModeFlagWriter modeFlagWriter = (ModeFlagWriter) create((MutablePreferences) preferenceSlot, (Continuation) dataWrapper);
        Unit unit = Unit.INSTANCE;
        modeFlagWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ModeFlagWriter modeFlagWriter = new ModeFlagWriter(this.store, this.enabled, continuation);
        // scope is filled only on the copy, so invokeSuspend must run on an instance from create;
        // on the template scope is null.
        modeFlagWriter.scope = obj;
        return modeFlagWriter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The Unit passed from invoke clears this check; a failed Result would throw.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.scope).set(this.store.modeKey, this.enabled);
        return Unit.INSTANCE;
    }
}
