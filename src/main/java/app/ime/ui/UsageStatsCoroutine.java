/*
 * Suspend lambda that receives usage statistics for MainActivity and derives two rates from them.
 * e makes a fresh copy through j, binds the value to data and runs m at once with the unit value.
 * m replaces a null value with an empty UsageStats before computing.
 */
package app.ime.ui;

import app.assistant2.UsageStats;
import com.weike.ime.MainActivity;

public final class UsageStatsCoroutine extends t1.g_2 implements A1.p_2 {
    public Object data;
    public final MainActivity activity;

    public UsageStatsCoroutine(MainActivity activity, r1.d_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object e(Object value, Object completion) {
        UsageStatsCoroutine usagestatscoroutine = (UsageStatsCoroutine) j((UsageStats) value, (r1.d_2) completion);
        m1.h_2 unit = m1.h_2.a;
        usagestatscoroutine.m(unit);
        return unit;
    }

    @Override
    public final r1.d_2 j(Object value, r1.d_2 continuation) {
        UsageStatsCoroutine usagestatscoroutine = new UsageStatsCoroutine(this.activity, continuation);
        usagestatscoroutine.data = value;
        return usagestatscoroutine;
    }

    @Override
    public final Object m(Object result) {
        b2.d_2.b0(result);
        UsageStats stats = (UsageStats) this.data;
        if (stats == null) {
            stats = new UsageStats();
        }
        this.activity.getClass();
        // Converts milliseconds to minutes: for example, 90000 ms gives 1.5 minutes. With 45
        // inputs, the first value below is 45 / 30 = 1.5 and the per-minute value is 45 / 1.5 =
        // 30.
        double minutes = stats.durationMillis / 60000.0d;
        double count = stats.inputCount;
        b2.d_2.U(count / 30.0d);
        // The per-minute rate is only computed for sessions longer than a moment
        if (minutes > 0.01d) {
            // The threshold of 0.01 minutes is 600 ms. Skipping shorter sessions also rules out
            // dividing by zero.
            b2.d_2.U(count / minutes);
        }
        return m1.h_2.a;
    }
}
