package app.assistant2;

/**
 * Stores the provider's name() string under candidateKey. L$0 must come from j.
 */
public final class EmitProviderNameContinuation extends t1.g_2 implements A1.p_2 {
    public Object L$0;
    public final AppSettings this$0;
    public final CandidateItem $provider;

    public EmitProviderNameContinuation(AppSettings appSettings, CandidateItem candidateItem, r1.d_2 continuation) {
        super(2, continuation);
        this.this$0 = appSettings;
        this.$provider = candidateItem;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        EmitProviderNameContinuation emitProviderNameContinuation = (EmitProviderNameContinuation) j((L.b_2) obj, (r1.d_2) obj2);
        m1.h_2 unit = m1.h_2.a;
        emitProviderNameContinuation.m(unit);
        return unit;
    }

    @Override
    public final r1.d_2 j(Object obj, r1.d_2 continuation) {
        EmitProviderNameContinuation emitProviderNameContinuation = new EmitProviderNameContinuation(this.this$0, this.$provider, continuation);
        emitProviderNameContinuation.L$0 = obj;
        return emitProviderNameContinuation;
    }

    @Override
    public final Object m(Object obj) {
        b2.d_2.b0(obj);
        L.b_2 preferences = (L.b_2) this.L$0;
        // Only the string is stored. A null $provider throws NullPointerException here, before
        // anything is written.
        preferences.e(this.this$0.candidateKey, this.$provider.name());
        return m1.h_2.a;
    }
}
