/*
 * Suspends while collecting the data store's configReady flow, storing each emitted flag in
 * configurationReady and re-rendering after every value.
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun WeikeInputMethodService.collectConfig() {
    container.dataStore.configReady.collect(
        object : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                configurationReady = value; render()
            }
        })
}
