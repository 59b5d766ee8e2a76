package app.assistant2;

/**
 * Writes or clears one string setting under settings.valueKey. The target store arrives through j
 * and is kept in result.
 */
public final class ApplySettingValue extends t1.g_2 implements A1.p_2 {

    public Object result;
    public final String value;
    public final AppConstants settings;

    public ApplySettingValue(AppConstants settings, String value, r1.d_2 continuation) {
        super(2, continuation);
        this.value = value;
        this.settings = settings;
    }

    @Override
    public final Object e(Object preferences, Object continuation) {
        // Runs the step at once and always returns the unit value, whatever m produced.
        ApplySettingValue task = (ApplySettingValue) this.j((L.b_2) preferences, (r1.d_2) continuation);
        m1.h_2 unit = m1.h_2.a;
        task.m(unit);
        return unit;
    }

    @Override
    public final r1.d_2 j(Object preferences, r1.d_2 continuation) {
        String value = this.value;
        // A new instance per call keeps the same value and settings, so each store passed in gets
        // the same edit.
        ApplySettingValue task = new ApplySettingValue(this.settings, value, continuation);
        task.result = preferences;
        return task;
    }

    // A blank value removes the setting, anything else stores it.
    @Override
    public final Object m(Object state) {
        b2.d_2.b0(state);
        L.b_2 preferences = (L.b_2) this.result;
        String value = this.value;
        boolean blank = J1.j_2.F0(value);

        AppConstants settings = this.settings;
        if (blank) {
            preferences.d(settings.valueKey);
        } else {
            preferences.e(settings.valueKey, value);
        }

        return m1.h_2.a;
    }
}
