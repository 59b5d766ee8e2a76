package app.ime.ui;

import app.assistant2.PendingPurchase;
import com.weike.ime.MainActivity;
import kotlin.jvm.functions.Function0;

/** ScreenBuilder's name for the pending order's buttons: ContainerActionRunnable 0 continue paying, 1 query the order. */
public final class PendingOrderAction implements Function0 {
    private final ContainerActionRunnable action;

    public PendingOrderAction(MainActivity activity, PendingPurchase pending, int kind) {
        this.action = new ContainerActionRunnable(activity, pending, kind);
    }

    @Override
    public Object invoke() {
        return action.invoke();
    }
}
