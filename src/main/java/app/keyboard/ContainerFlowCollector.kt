/*
 * Suspends while collecting the data store's markContainer flow, handing each emitted value, null
 * included, to applyContainer.
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun WeikeInputMethodService.collectContainer() {
    container.dataStore.markContainer.collect(
        object : FlowCollector<MarkContainer?> {
            override suspend fun emit(value: MarkContainer?) = applyContainer(value)
        })
}
