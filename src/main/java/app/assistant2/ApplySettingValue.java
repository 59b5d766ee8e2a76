/*
 * A suspend lambda that edits a DataStore MutablePreferences for one setting. invoke builds a
 * fresh copy through create, which parks the preferences in result, then runs invokeSuspend on
 * that copy, which removes or writes the captured value under settings.valueKey.
 */
package app.assistant2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.text.StringsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class ApplySettingValue extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Holds the MutablePreferences handed to create; invokeSuspend casts and reads it, so it must
     * be set by create before invokeSuspend runs.
     */
    public Object result;
    public final String value;
    public final AppConstants settings;

    public ApplySettingValue(AppConstants settings, String value, Continuation continuation) {
        super(2, continuation);
        this.value = value;
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // Each call runs on a new instance, so the captured value and settings are reused while
        // the preferences slot is never shared between runs.
        ApplySettingValue task = (ApplySettingValue) this.create((MutablePreferences) preferences, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        String value = this.value;
        ApplySettingValue task = new ApplySettingValue(this.settings, value, continuation);
        task.result = preferences;
        return task;
    }

    // A blank value removes the setting, anything else stores it.
    @Override
    public final Object invokeSuspend(Object state) {
        // A failed resume value is rethrown before any preference is touched.
        ResultKt.throwOnFailure(state);
        MutablePreferences preferences = (MutablePreferences) this.result;
        String value = this.value;
        // isBlank also counts whitespace-only text, so a value of "   " removes the key instead of
        // storing spaces.
        boolean blank = StringsKt.isBlank(value);

        AppConstants settings = this.settings;
        if (blank) {
            preferences.remove(settings.valueKey);
        } else {
            preferences.set(settings.valueKey, value);
        }

        return Unit.INSTANCE;
    }
}
