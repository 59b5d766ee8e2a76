/*
 * Emits a ServiceFlowCollector for this service, built with 23, into predictionFlow.
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService

internal suspend fun WeikeInputMethodService.containerFlowTask() {
    container.dataStore.predictionFlow.emit(ServiceFlowCollector(this, 23))
}
