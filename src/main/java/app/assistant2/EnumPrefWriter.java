package app.assistant2;

/**
 * Stores the chosen PrefChoice in the preference slot it is bound to, under the store's
 * enumPrefKey.
 */
public final class EnumPrefWriter extends t1.g_2 implements A1.p_2 {
    public Object scope;
    public final AppSettings store;
    public final PrefChoice key;

    public EnumPrefWriter(AppSettings appSettings, PrefChoice prefChoice, r1.d_2 continuation) {
        super(2, continuation);
        this.store = appSettings;
        this.key = prefChoice;
    }

    @Override
    public final Object e(Object preferenceSlot, Object dataWrapper) {
        EnumPrefWriter enumPrefWriter = (EnumPrefWriter) j((L.b_2) preferenceSlot, (r1.d_2) dataWrapper);
        m1.h_2 unit = m1.h_2.a;
        enumPrefWriter.m(unit);
        return unit;
    }

    @Override
    public final r1.d_2 j(Object obj, r1.d_2 continuation) {
        // Each call makes a fresh copy bound to the given slot, so one instance can serve several
        // edits.
        EnumPrefWriter enumPrefWriter = new EnumPrefWriter(this.store, this.key, continuation);
        enumPrefWriter.scope = obj;
        return enumPrefWriter;
    }

    @Override
    public final Object m(Object obj) {
        b2.d_2.b0(obj);
        ((L.b_2) this.scope).e(this.store.enumPrefKey, this.key.name());
        return m1.h_2.a;
    }
}
