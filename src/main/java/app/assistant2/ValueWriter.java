/*
 * Writes the int value of a FontWeight under AppSettings.valuePrefKey in a MutablePreferences.
 * invoke makes a copy with create holding the preferences in scope and runs it right away, so the
 * number is stored before invoke returns.
 */
package app.assistant2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class ValueWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final FontWeight provider;
    public final AppSettings store;

    public ValueWriter(AppSettings appSettings, FontWeight fontWeight, Continuation continuation) {
        super(2, continuation);
        this.store = appSettings;
        this.provider = fontWeight;
    }

    @Override
    public final Object invoke(Object preferenceSlot, Object dataWrapper) {
        ValueWriter valueWriter = (ValueWriter) create((MutablePreferences) preferenceSlot, (Continuation) dataWrapper);
        Unit unit = Unit.INSTANCE;
        valueWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps the same FontWeight reference, held in the field named provider.
        ValueWriter valueWriter = new ValueWriter(this.store, this.provider, continuation);
        valueWriter.scope = obj;
        return valueWriter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.scope).set(this.store.valuePrefKey, new Integer(this.provider.value));
        return Unit.INSTANCE;
    }
}
