package app.assistant2;

/**
 * Stores the chosen CandidateState under the store's providerPrefKey in the slot it is bound to.
 */
public final class ProviderPrefWriter extends t1.g_2 implements A1.p_2 {
    public Object scope;
    public final CandidateState provider;
    public final AppSettings store;

    public ProviderPrefWriter(AppSettings appSettings, CandidateState candidateState, r1.d_2 continuation) {
        super(2, continuation);
        this.store = appSettings;
        this.provider = candidateState;
    }

    @Override
    public final Object e(Object preferenceSlot, Object dataWrapper) {
        ProviderPrefWriter providerPrefWriter = (ProviderPrefWriter) j((L.b_2) preferenceSlot, (r1.d_2) dataWrapper);
        m1.h_2 unit = m1.h_2.a;
        providerPrefWriter.m(unit);
        return unit;
    }

    @Override
    public final r1.d_2 j(Object obj, r1.d_2 continuation) {
        ProviderPrefWriter providerPrefWriter = new ProviderPrefWriter(this.store, this.provider, continuation);
        providerPrefWriter.scope = obj;
        return providerPrefWriter;
    }

    /**
     * Saves the constant's name, so renaming a CandidateState constant leaves values saved earlier
     * unmatched.
     */
    @Override
    public final Object m(Object obj) {
        b2.d_2.b0(obj);
        ((L.b_2) this.scope).e(this.store.providerPrefKey, this.provider.name());
        return m1.h_2.a;
    }
}
