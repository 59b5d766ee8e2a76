/*
 * Operations to cancel with a cause, select on an internal value, and resume with a value.
 */
package concurrent.await;

import coroutines.Continuation;

public interface Selector {
    boolean tryCancel(Throwable cause);

    Object select(Object internalValue);

    Object resumeWith(Object value, Continuation continuation);
}
