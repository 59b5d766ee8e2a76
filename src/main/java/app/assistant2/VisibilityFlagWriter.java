/*
 * Stores the enabled boolean under AppSettings.visibilityKey in a MutablePreferences. invoke turns
 * this lambda into a bound copy with create, sets scope to the preferences, and runs the copy's
 * invokeSuspend synchronously, returning Unit.
 */
package app.assistant2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class VisibilityFlagWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final boolean enabled;
    public final AppSettings store;

    public VisibilityFlagWriter(AppSettings appSettings, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.store = appSettings;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object preferenceSlot, Object dataWrapper) {
        // Each call to invoke makes another copy, so one instance can write the flag into many
        // preferences objects.
        VisibilityFlagWriter visibilityFlagWriter = (VisibilityFlagWriter) create((MutablePreferences) preferenceSlot, (Continuation) dataWrapper);
        Unit unit = Unit.INSTANCE;
        visibilityFlagWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        VisibilityFlagWriter visibilityFlagWriter = new VisibilityFlagWriter(this.store, this.enabled, continuation);
        visibilityFlagWriter.scope = obj;
        return visibilityFlagWriter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.scope).set(this.store.visibilityKey, this.enabled);
        return Unit.INSTANCE;
    }
}
