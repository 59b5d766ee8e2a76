package app.ime.ui;

import com.weike.ime.MarketingActivity;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MarketingContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final MarketingActivity activity;

    public MarketingContinuation(MarketingActivity marketingActivity, ContinuationImpl completion) {
        super(completion);
        this.activity = marketingActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is the resume flag the continuation convention reads when
        // refreshMembership is re-entered.
        this.label |= Integer.MIN_VALUE;
        Object outcome = MarketingActivity.refreshMembership(this.activity, this);
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Suspension passes through unchanged. Any other outcome is wrapped in m1.e.
        return outcome == coroutineSingletons ? coroutineSingletons : outcome;
    }
}
