package app.assistant2;

import java.util.List;

/**
 * Writes the key list into the preferences object handed to j.
 */
public final class JoinKeysContinuation extends t1.g_2 implements A1.p_2 {
    public Object L$0;
    public final AppSettings this$0;
    public final List $keys;

    /**
     * L$0 is set only by j. Calling m on an instance from the constructor casts a null L$0 and
     * fails on preferences.e.
     */
    public JoinKeysContinuation(AppSettings appSettings, List list, r1.d_2 continuation) {
        super(2, continuation);
        this.this$0 = appSettings;
        this.$keys = list;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        JoinKeysContinuation joinKeysContinuation = (JoinKeysContinuation) j((L.b_2) obj, (r1.d_2) obj2);
        m1.h_2 unit = m1.h_2.a;
        joinKeysContinuation.m(unit);
        return unit;
    }

    @Override
    public final r1.d_2 j(Object obj, r1.d_2 continuation) {
        JoinKeysContinuation joinKeysContinuation = new JoinKeysContinuation(this.this$0, this.$keys, continuation);
        joinKeysContinuation.L$0 = obj;
        return joinKeysContinuation;
    }

    @Override
    public final Object m(Object obj) {
        b2.d_2.b0(obj);
        L.b_2 preferences = (L.b_2) this.L$0;
        L.e key = this.this$0.keysKey;
        K1.s_2 transform = new K1.s_2(5);
        // Stores the keys as one comma-separated string
        preferences.e(key, n1.k_2.b1(this.$keys, ",", null, null, transform, 30));
        return m1.h_2.a;
    }
}
