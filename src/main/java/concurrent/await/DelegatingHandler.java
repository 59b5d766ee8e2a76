/*
 * Waiter that passes every handle call, with its segment and integer arguments unchanged, to the
 * CancellableContinuation it wraps.
 */
package concurrent.await;

import concurrent.CancellableContinuation;
import concurrent.Waiter;

import concurrent.segments.Segment;

public final class DelegatingHandler implements Waiter {

    public final CancellableContinuation delegate;

    public DelegatingHandler(CancellableContinuation delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void handle(Segment exception, int retriesMaybe) {
        this.delegate.handle(exception, retriesMaybe);
    }
}
