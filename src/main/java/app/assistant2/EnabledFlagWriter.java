package app.assistant2;

/**
 * Stores the enabled flag under the store's enabledKey in the preference slot it is bound to.
 */
public final class EnabledFlagWriter extends t1.g_2 implements A1.p_2 {
    public Object scope;
    public final boolean enabled;
    public final AppSettings store;

    public EnabledFlagWriter(AppSettings appSettings, boolean enabled, r1.d_2 continuation) {
        super(2, continuation);
        this.store = appSettings;
        this.enabled = enabled;
    }

    @Override
    public final Object e(Object preferenceSlot, Object dataWrapper) {
        EnabledFlagWriter enabledFlagWriter = (EnabledFlagWriter) j((L.b_2) preferenceSlot, (r1.d_2) dataWrapper);
        m1.h_2 unit = m1.h_2.a;
        enabledFlagWriter.m(unit);
        return unit;
    }

    @Override
    public final r1.d_2 j(Object obj, r1.d_2 continuation) {
        // Copies the store and the flag, so the new instance writes the same value into whichever
        // slot it is given.
        EnabledFlagWriter enabledFlagWriter = new EnabledFlagWriter(this.store, this.enabled, continuation);
        enabledFlagWriter.scope = obj;
        return enabledFlagWriter;
    }

    @Override
    public final Object m(Object obj) {
        b2.d_2.b0(obj);
        ((L.b_2) this.scope).e(this.store.enabledKey, this.enabled);
        return m1.h_2.a;
    }
}
