/*
 * Continuation object for MarketingActivity.refreshMembership: m stores the resumed value in
 * result, sets the top bit of label and calls refreshMembership again with this object. It
 * forwards the suspension marker unchanged and wraps any other outcome in m1.e.
 */
package app.ime.ui;

import com.weike.ime.MarketingActivity;

public final class MarketingContinuation extends t1.c_2 {
    public int label;
    public Object result;
    public final MarketingActivity activity;

    public MarketingContinuation(MarketingActivity marketingActivity, t1.c_2 completion) {
        super(completion);
        this.activity = marketingActivity;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object outcome = MarketingActivity.refreshMembership(this.activity, this);
        s1.a_2 coroutineSingletons = s1.a_2.COROUTINE_SUSPENDED;
        return outcome == coroutineSingletons ? coroutineSingletons : new m1.e(outcome);
    }
}
