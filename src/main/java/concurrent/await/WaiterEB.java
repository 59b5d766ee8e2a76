/*
 * Immutable holder for one Waiter, with a toString that wraps the waiter's own text as
 * WaiterEB(...).
 */
package concurrent.await;

import concurrent.Waiter;

public final class WaiterEB {

    public final Waiter waiter;

    public WaiterEB(Waiter handler) {
        this.waiter = handler;
    }

    @Override
    public final String toString() {
        return "WaiterEB(" + this.waiter + ")";
    }
}
