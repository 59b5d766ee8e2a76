/*
 * Emits a ServiceFlowCollector for this service, built with 25, into lexiconFlow.
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService

internal suspend fun WeikeInputMethodService.containerThirdFlowTask() {
    container.dataStore.lexiconFlow.emit(ServiceFlowCollector(this, 25))
}
