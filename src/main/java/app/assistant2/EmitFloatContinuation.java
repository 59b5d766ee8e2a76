package app.assistant2;

/**
 * Stores a float under sliderKey in the preferences given to j. m needs L$0, which only j sets.
 */
public final class EmitFloatContinuation extends t1.g_2 implements A1.p_2 {
    public Object L$0;
    public final AppSettings this$0;
    public final float $value;

    public EmitFloatContinuation(AppSettings appSettings, float f3, r1.d_2 continuation) {
        super(2, continuation);
        this.this$0 = appSettings;
        this.$value = f3;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        EmitFloatContinuation emitFloatContinuation = (EmitFloatContinuation) j((L.b_2) obj, (r1.d_2) obj2);
        m1.h_2 unit = m1.h_2.a;
        emitFloatContinuation.m(unit);
        return unit;
    }

    @Override
    public final r1.d_2 j(Object obj, r1.d_2 continuation) {
        EmitFloatContinuation emitFloatContinuation = new EmitFloatContinuation(this.this$0, this.$value, continuation);
        emitFloatContinuation.L$0 = obj;
        return emitFloatContinuation;
    }

    @Override
    public final Object m(Object obj) {
        b2.d_2.b0(obj);
        L.b_2 preferences = (L.b_2) this.L$0;
        // There is no range check: NaN, infinities or out-of-range values are stored exactly as
        // given.
        preferences.e(this.this$0.sliderKey, new Float(this.$value));
        return m1.h_2.a;
    }
}
