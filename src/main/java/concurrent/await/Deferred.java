/*
 * Contract for a cancellable pending result that can be awaited with a SuspendFrame, read once
 * completed, or iterated.
 */
package concurrent.await;

import coroutines.impl.SuspendFrame;

import java.util.concurrent.CancellationException;

public interface Deferred {

    void cancel(CancellationException cause);

    Object await(SuspendFrame continuation);

    Object getCompleted();

    ValueIterator iterator();
}
