/*
 * Runs one of two order actions for a PendingPurchase against a MainActivity when invoked as a
 * no-argument function. Both modes first read the token from the activity container's preferences
 * and do nothing when it is null. Mode 0 either starts a new payment or queries an existing order.
 * Any other mode checks the status of the stored order id.
 */
package app.ime.ui;

import app.assistant2.AppContainer;
import app.assistant2.PendingPurchase;
import com.weike.ime.MainActivity;

public final class ContainerActionRunnable implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final MainActivity activity;
    public final PendingPurchase item;

    public ContainerActionRunnable(MainActivity mainActivity, PendingPurchase pendingPurchase, int i) {
        this.mode = i;
        this.activity = mainActivity;
        this.item = pendingPurchase;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = this.activity;
                AppContainer daoRegistry = mainActivity.container;
                // container is a late-initialized property, so reading it before the activity has
                // set it throws rather than yielding null.
                if (daoRegistry == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("container");
                    throw null;
                }
                String token = daoRegistry.preferences.getToken();
                if (token != null) {
                    PendingPurchase pendingPurchase = this.item;
                    // A blank order id, whether empty or only whitespace, means there is no order
                    // yet, so a payment is started for the plan. Otherwise the existing order is
                    // queried.
                    if (kotlin.text.StringsKt.isBlank(pendingPurchase.orderId)) {
                        mainActivity.startPayment(pendingPurchase.plan, token, pendingPurchase);
                    } else if (!mainActivity.orderQueryRunning) {
                        mainActivity.orderQueryRunning = true;
                        kotlinx.coroutines.Job job = mainActivity.orderPollJob;
                        if (job != null) {
                            // Any earlier polling job is cancelled so that only the new query
                            // runs.
                            job.cancel(null);
                        }
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new QueryOrderTask(mainActivity, token, pendingPurchase, null));
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                MainActivity mainActivity2 = this.activity;
                AppContainer daoRegistry2 = mainActivity2.container;
                if (daoRegistry2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("container");
                    throw null;
                }
                String token2 = daoRegistry2.preferences.getToken();
                if (token2 != null) {
                    mainActivity2.checkOrderStatus(this.item.orderId, token2);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
