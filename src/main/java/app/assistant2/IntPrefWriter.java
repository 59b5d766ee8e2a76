package app.assistant2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

/**
 * Stores count, boxed as an Integer, under the store's intPrefKey in the slot it is bound to.
 */
public final class IntPrefWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final int count;
    public final AppSettings store;

    public IntPrefWriter(AppSettings appSettings, int count, Continuation continuation) {
        super(2, continuation);
        this.store = appSettings;
        this.count = count;
    }

    @Override
    public final Object invoke(Object preferenceSlot, Object dataWrapper) {
        IntPrefWriter intPrefWriter = (IntPrefWriter) create((MutablePreferences) preferenceSlot, (Continuation) dataWrapper);
        Unit unit = Unit.INSTANCE;
        intPrefWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call makes a fresh copy with the same store and count, bound to the slot passed in.
        IntPrefWriter intPrefWriter = new IntPrefWriter(this.store, this.count, continuation);
        intPrefWriter.scope = obj;
        return intPrefWriter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.scope).set(this.store.intPrefKey, new Integer(this.count));
        return Unit.INSTANCE;
    }
}
