/*
 * Stores a theme mode in DataStore preferences as the body of an edit call. invoke builds a fresh
 * copy bound to the MutablePreferences and runs it at once; invokeSuspend writes the constant's
 * name() under themeKey.
 */
package app.assistant2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class EmitModeNameContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receives the MutablePreferences passed to this run.
     */
    public Object L$0;
    public final AppSettings this$0;
    public final ThemeMode $mode;

    public EmitModeNameContinuation(AppSettings appSettings, ThemeMode themeMode, Continuation continuation) {
        super(2, continuation);
        this.this$0 = appSettings;
        this.$mode = themeMode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EmitModeNameContinuation emitModeNameContinuation = (EmitModeNameContinuation) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        emitModeNameContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets its own instance, so the captured mode is reused without any shared
        // per-run state.
        EmitModeNameContinuation emitModeNameContinuation = new EmitModeNameContinuation(this.this$0, this.$mode, continuation);
        emitModeNameContinuation.L$0 = obj;
        return emitModeNameContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MutablePreferences preferences = (MutablePreferences) this.L$0;
        // The name() text of the constant is what gets stored, so renaming a constant leaves old
        // stored values without a match.
        preferences.set(this.this$0.themeKey, this.$mode.name());
        return Unit.INSTANCE;
    }
}
