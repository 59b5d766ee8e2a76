/*
 * Saves the enabled boolean under AppSettings.soundKey in a MutablePreferences. invoke obtains a
 * copy bound to the preferences through create and runs its invokeSuspend immediately; because the
 * body never suspends, the flag is set when invoke returns Unit.
 */
package app.assistant2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class SoundFlagWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final boolean enabled;
    public final AppSettings store;

    public SoundFlagWriter(AppSettings appSettings, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.store = appSettings;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object preferenceSlot, Object dataWrapper) {
        SoundFlagWriter soundFlagWriter = (SoundFlagWriter) create((MutablePreferences) preferenceSlot, (Continuation) dataWrapper);
        Unit unit = Unit.INSTANCE;
        soundFlagWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // store and enabled are copied as they are; this instance keeps scope unset and can be
        // invoked again.
        SoundFlagWriter soundFlagWriter = new SoundFlagWriter(this.store, this.enabled, continuation);
        soundFlagWriter.scope = obj;
        return soundFlagWriter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Throws only if given a failed Result; invoke always passes Unit.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.scope).set(this.store.soundKey, this.enabled);
        return Unit.INSTANCE;
    }
}
