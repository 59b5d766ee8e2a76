package app.assistant2;

/**
 * Stores the theme mode's name() string under themeKey. L$0 must come from j.
 */
public final class EmitModeNameContinuation extends t1.g_2 implements A1.p_2 {
    public Object L$0;
    public final AppSettings this$0;
    public final ThemeMode $mode;

    public EmitModeNameContinuation(AppSettings appSettings, ThemeMode themeMode, r1.d_2 continuation) {
        super(2, continuation);
        this.this$0 = appSettings;
        this.$mode = themeMode;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        EmitModeNameContinuation emitModeNameContinuation = (EmitModeNameContinuation) j((L.b_2) obj, (r1.d_2) obj2);
        m1.h_2 unit = m1.h_2.a;
        emitModeNameContinuation.m(unit);
        return unit;
    }

    @Override
    public final r1.d_2 j(Object obj, r1.d_2 continuation) {
        EmitModeNameContinuation emitModeNameContinuation = new EmitModeNameContinuation(this.this$0, this.$mode, continuation);
        emitModeNameContinuation.L$0 = obj;
        return emitModeNameContinuation;
    }

    @Override
    public final Object m(Object obj) {
        b2.d_2.b0(obj);
        L.b_2 preferences = (L.b_2) this.L$0;
        // A null $mode throws NullPointerException here, so nothing is written.
        preferences.e(this.this$0.themeKey, this.$mode.name());
        return m1.h_2.a;
    }
}
