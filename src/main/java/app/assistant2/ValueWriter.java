package app.assistant2;

/**
 * Stores the FontWeight's value under the store's valuePrefKey in the slot it is bound to.
 */
public final class ValueWriter extends t1.g_2 implements A1.p_2 {
    public Object scope;
    public final FontWeight provider;
    public final AppSettings store;

    public ValueWriter(AppSettings appSettings, FontWeight fontWeight, r1.d_2 continuation) {
        super(2, continuation);
        this.store = appSettings;
        this.provider = fontWeight;
    }

    @Override
    public final Object e(Object preferenceSlot, Object dataWrapper) {
        ValueWriter valueWriter = (ValueWriter) j((L.b_2) preferenceSlot, (r1.d_2) dataWrapper);
        m1.h_2 unit = m1.h_2.a;
        valueWriter.m(unit);
        return unit;
    }

    @Override
    public final r1.d_2 j(Object obj, r1.d_2 continuation) {
        ValueWriter valueWriter = new ValueWriter(this.store, this.provider, continuation);
        valueWriter.scope = obj;
        return valueWriter;
    }

    /**
     * Only provider.value is saved, boxed as an Integer. The FontWeight itself is not stored.
     */
    @Override
    public final Object m(Object obj) {
        b2.d_2.b0(obj);
        ((L.b_2) this.scope).e(this.store.valuePrefKey, new Integer(this.provider.value));
        return m1.h_2.a;
    }
}
