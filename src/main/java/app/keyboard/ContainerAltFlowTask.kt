/*
 * Emits a ServiceFlowCollector for this service, built with 24, into pinyinFlow.
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService

internal suspend fun WeikeInputMethodService.containerAltFlowTask() {
    container.dataStore.pinyinFlow.emit(ServiceFlowCollector(this, 24))
}
