package app.ime.ui;

import android.widget.Toast;

import app.assistant2.PendingPurchase;
import com.weike.ime.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The pending order's buttons (ContainerActionRunnable): 0 continue paying, 1 query the order. */
public final class PendingOrderAction implements Function0 {
    public final MainActivity activity;
    public final PendingPurchase pending;
    public final int kind;

    public PendingOrderAction(MainActivity activity, PendingPurchase pending, int kind) {
        this.activity = activity;
        this.pending = pending;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        String token = activity.container.preferences.getToken();
        if (token == null || token.isEmpty()) {
            Toast.makeText(activity, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        }
        if (kind == 0) {
            activity.startPayment(pending.plan, token, pending);
        } else if (!activity.orderQueryRunning) {
            activity.orderQueryRunning = true;
            activity.checkOrderStatus(pending.orderId, token);
        }
        return Unit.INSTANCE;
    }
}
