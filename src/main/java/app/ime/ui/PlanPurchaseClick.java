package app.ime.ui;

import android.view.View;
import android.widget.Toast;

import app.api.SubscriptionPlan;
import com.weike.ime.MainActivity;

/**
 * A plan's buy / claim button (CandidateAction kind 5): signed out it asks to log in first and
 * comes back to the plans; a second tap while an order is being made is ignored.
 */
public final class PlanPurchaseClick implements View.OnClickListener {
    public final MainActivity activity;
    public final SubscriptionPlan plan;

    public PlanPurchaseClick(MainActivity activity, SubscriptionPlan plan) {
        this.activity = activity;
        this.plan = plan;
    }

    @Override
    public void onClick(View view) {
        String token = activity.container.preferences.getToken();
        if (token == null) {
            Toast.makeText(activity, "请先登录后再购买", Toast.LENGTH_SHORT).show();
            activity.promptLogin(new SettingsAction(activity, 28));
            return;
        }
        if (activity.purchaseInProgress) {
            return;
        }
        activity.purchaseInProgress = true;
        activity.startPurchase(plan, token, activity.pendingPurchase());
    }
}
