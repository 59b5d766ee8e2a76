package app.assistant2;

/**
 * Stores the enabled flag under the store's visibilityKey in the preference slot it is bound to.
 */
public final class VisibilityFlagWriter extends t1.g_2 implements A1.p_2 {
    public Object scope;
    public final boolean enabled;
    public final AppSettings store;

    public VisibilityFlagWriter(AppSettings appSettings, boolean enabled, r1.d_2 continuation) {
        super(2, continuation);
        this.store = appSettings;
        this.enabled = enabled;
    }

    @Override
    public final Object e(Object preferenceSlot, Object dataWrapper) {
        VisibilityFlagWriter visibilityFlagWriter = (VisibilityFlagWriter) j((L.b_2) preferenceSlot, (r1.d_2) dataWrapper);
        m1.h_2 unit = m1.h_2.a;
        visibilityFlagWriter.m(unit);
        return unit;
    }

    @Override
    public final r1.d_2 j(Object obj, r1.d_2 continuation) {
        // Each call makes a fresh copy carrying the same store and flag, bound to the slot passed
        // in.
        VisibilityFlagWriter visibilityFlagWriter = new VisibilityFlagWriter(this.store, this.enabled, continuation);
        visibilityFlagWriter.scope = obj;
        return visibilityFlagWriter;
    }

    @Override
    public final Object m(Object obj) {
        b2.d_2.b0(obj);
        ((L.b_2) this.scope).e(this.store.visibilityKey, this.enabled);
        return m1.h_2.a;
    }
}
