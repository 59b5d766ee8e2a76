/*
 * Suspends while collecting the data store's keyboardState flow, handing each emitted state to
 * applyState in emission order.
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun WeikeInputMethodService.collectState() {
    container.dataStore.keyboardState.collect(
        object : FlowCollector<KeyboardState> {
            override suspend fun emit(value: KeyboardState) = applyState(value)
        })
}
