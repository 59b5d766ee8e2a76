package concurrent.await;

import kotlinx.coroutines.CoroutineScope;

/**
 * Combines the coroutine scope and selector contracts into one type and adds no members.
 */
public interface OptionChangeHandler extends CoroutineScope, Selector {}
