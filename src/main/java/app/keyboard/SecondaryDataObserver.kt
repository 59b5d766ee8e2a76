/*
 * Passes each value from the data store's secondaryFlow to applySecondaryDataSettings on the
 * service.
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService

class SecondaryDataObserver(private val service: WeikeInputMethodService) {
    suspend fun observe() {
        service.container.dataStore.secondaryFlow.collect { service.applySecondaryDataSettings(it) }
    }
}
