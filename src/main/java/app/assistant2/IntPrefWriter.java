package app.assistant2;

/**
 * Stores count, boxed as an Integer, under the store's intPrefKey in the slot it is bound to.
 */
public final class IntPrefWriter extends t1.g_2 implements A1.p_2 {
    public Object scope;
    public final int count;
    public final AppSettings store;

    public IntPrefWriter(AppSettings appSettings, int count, r1.d_2 continuation) {
        super(2, continuation);
        this.store = appSettings;
        this.count = count;
    }

    @Override
    public final Object e(Object preferenceSlot, Object dataWrapper) {
        IntPrefWriter intPrefWriter = (IntPrefWriter) j((L.b_2) preferenceSlot, (r1.d_2) dataWrapper);
        m1.h_2 unit = m1.h_2.a;
        intPrefWriter.m(unit);
        return unit;
    }

    @Override
    public final r1.d_2 j(Object obj, r1.d_2 continuation) {
        // Each call makes a fresh copy with the same store and count, bound to the slot passed in.
        IntPrefWriter intPrefWriter = new IntPrefWriter(this.store, this.count, continuation);
        intPrefWriter.scope = obj;
        return intPrefWriter;
    }

    @Override
    public final Object m(Object obj) {
        b2.d_2.b0(obj);
        ((L.b_2) this.scope).e(this.store.intPrefKey, new Integer(this.count));
        return m1.h_2.a;
    }
}
