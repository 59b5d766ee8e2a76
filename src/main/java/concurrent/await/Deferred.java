package concurrent.await;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.ChannelIterator;

import java.util.concurrent.CancellationException;

/**
 * Cancellation takes an explicit cause; await receives the caller's suspend frame.
 */
public interface Deferred {

    void cancel(CancellationException cause);

    Object await(Continuation continuation);

    Object getCompleted();

    ChannelIterator iterator();
}
