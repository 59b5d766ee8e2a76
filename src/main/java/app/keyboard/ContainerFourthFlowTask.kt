/*
 * Emits a ServiceFlowCollector for this service, built with 26, into containerFlow.
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService

internal suspend fun WeikeInputMethodService.containerFourthFlowTask() {
    container.dataStore.containerFlow.emit(ServiceFlowCollector(this, 26))
}
