package app.ime.ui;

import app.assistant2.UsageStats;
import com.weike.ime.MainActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;

/**
 * Each j() call makes a fresh instance holding the emitted UsageStats in data, so one instance
 * serves one value.
 */
public final class UsageStatsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object data;
    public final MainActivity activity;

    public UsageStatsCoroutine(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        UsageStatsCoroutine usagestatscoroutine = (UsageStatsCoroutine) create((UsageStats) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        usagestatscoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        UsageStatsCoroutine usagestatscoroutine = new UsageStatsCoroutine(this.activity, continuation);
        usagestatscoroutine.data = value;
        return usagestatscoroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        UsageStats stats = (UsageStats) this.data;
        // A null value is treated as an empty UsageStats.
        if (stats == null) {
            stats = new UsageStats();
        }
        this.activity.getClass();
        // Minutes come from milliseconds, e.g. 90000 ms gives 1.5; count / 30.0 is computed for
        // every value.
        double minutes = stats.durationMillis / 60000.0d;
        double count = stats.inputCount;
        MathKt.roundToInt(count / 30.0d);
        // The per-minute rate is only computed for sessions longer than a moment
        if (minutes > 0.01d) {
            MathKt.roundToInt(count / minutes);
        }
        return Unit.INSTANCE;
    }
}
