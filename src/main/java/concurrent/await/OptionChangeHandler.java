/*
 * Joins CoroutineScope and Selector so one object can serve as both.
 */
package concurrent.await;

import concurrent.CoroutineScope;

public interface OptionChangeHandler extends CoroutineScope, Selector {}
