/*
 * Saves a list of keys into DataStore preferences as one string under keysKey, as the body of an
 * edit call. invoke binds a fresh copy to the MutablePreferences and runs it immediately, and
 * invokeSuspend joins the list and writes the result.
 */
package app.assistant2;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class JoinKeysContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final AppSettings this$0;
    /**
     * Captured when the lambda is created; each element is converted with String.valueOf at write
     * time.
     */
    public final List $keys;

    public JoinKeysContinuation(AppSettings appSettings, List list, Continuation continuation) {
        super(2, continuation);
        this.this$0 = appSettings;
        this.$keys = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        JoinKeysContinuation joinKeysContinuation = (JoinKeysContinuation) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        joinKeysContinuation.invokeSuspend(unit);
        // No suspension happens in the body, so the write is complete when Unit is returned.
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        JoinKeysContinuation joinKeysContinuation = new JoinKeysContinuation(this.this$0, this.$keys, continuation);
        joinKeysContinuation.L$0 = obj;
        return joinKeysContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MutablePreferences preferences = (MutablePreferences) this.L$0;
        Preferences.Key key = this.this$0.keysKey;
        // String.valueOf turns each element into text, so a null element is stored as "null". With
        // the limit of -1 nothing is truncated, and the "..." marker never appears. For example,
        // [a, b, c] becomes "a,b,c", and an empty list becomes "".
        kotlin.jvm.functions.Function1<Object, CharSequence> transform = String::valueOf;
        // Stores the keys as one comma-separated string
        preferences.set(key, CollectionsKt.joinToString(this.$keys, ",", "", "", -1, "...", transform));
        return Unit.INSTANCE;
    }
}
