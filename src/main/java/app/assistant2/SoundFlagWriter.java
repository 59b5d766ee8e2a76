package app.assistant2;

/**
 * Stores the enabled flag under the store's soundKey in the preference slot it is bound to.
 */
public final class SoundFlagWriter extends t1.g_2 implements A1.p_2 {
    public Object scope;
    public final boolean enabled;
    public final AppSettings store;

    public SoundFlagWriter(AppSettings appSettings, boolean enabled, r1.d_2 continuation) {
        super(2, continuation);
        this.store = appSettings;
        this.enabled = enabled;
    }

    @Override
    public final Object e(Object preferenceSlot, Object dataWrapper) {
        SoundFlagWriter soundFlagWriter = (SoundFlagWriter) j((L.b_2) preferenceSlot, (r1.d_2) dataWrapper);
        m1.h_2 unit = m1.h_2.a;
        soundFlagWriter.m(unit);
        return unit;
    }

    @Override
    public final r1.d_2 j(Object obj, r1.d_2 continuation) {
        // Each call makes a fresh copy with the same store and flag, bound to the slot passed in.
        SoundFlagWriter soundFlagWriter = new SoundFlagWriter(this.store, this.enabled, continuation);
        soundFlagWriter.scope = obj;
        return soundFlagWriter;
    }

    @Override
    public final Object m(Object obj) {
        b2.d_2.b0(obj);
        ((L.b_2) this.scope).e(this.store.soundKey, this.enabled);
        return m1.h_2.a;
    }
}
