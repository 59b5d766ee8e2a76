package app.ime.ui;

import app.assistant2.DaoRegistry;
import app.assistant2.PendingPurchase;
import com.weike.ime.MainActivity;

/**
 * Mode 0 resumes a pending purchase, and any other mode checks the status of its order. Both do
 * nothing when no token is stored.
 */
public final class ContainerActionRunnable implements A1.a_2 {
    public final int mode;
    public final MainActivity activity;
    public final PendingPurchase item;

    public ContainerActionRunnable(MainActivity mainActivity, PendingPurchase pendingPurchase, int i) {
        this.mode = i;
        this.activity = mainActivity;
        this.item = pendingPurchase;
    }

    @Override
    public final Object a() {
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = this.activity;
                DaoRegistry daoRegistry = mainActivity.container;
                // A missing container never gets past this check.
                if (daoRegistry == null) {
                    B1.j_2.h("container");
                    throw null;
                }
                String token = daoRegistry.preferences.getToken();
                if (token != null) {
                    PendingPurchase pendingPurchase = this.item;
                    // If J1.j_2.F0 accepts the order id, a new payment starts. Otherwise the
                    // existing order is queried.
                    if (J1.j_2.F0(pendingPurchase.orderId)) {
                        mainActivity.startPayment(pendingPurchase.plan, token, pendingPurchase);
                    } else if (!mainActivity.orderQueryRunning) {
                        // The flag is set before the query is launched. While it is set, a repeat
                        // call does nothing, so only one query runs at a time.
                        mainActivity.orderQueryRunning = true;
                        K1.g0_2 job = mainActivity.orderPollJob;
                        if (job != null) {
                            job.a(null);
                        }
                        K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new QueryOrderTask(mainActivity, token, pendingPurchase, null), 3);
                    }
                }
                return m1.h_2.a;
            default:
                MainActivity mainActivity2 = this.activity;
                DaoRegistry daoRegistry2 = mainActivity2.container;
                if (daoRegistry2 == null) {
                    B1.j_2.h("container");
                    throw null;
                }
                String token2 = daoRegistry2.preferences.getToken();
                if (token2 != null) {
                    mainActivity2.checkOrderStatus(this.item.orderId, token2);
                }
                return m1.h_2.a;
        }
    }
}
