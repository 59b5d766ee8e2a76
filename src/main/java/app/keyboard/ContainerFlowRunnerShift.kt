/*
 * Collects shift flow values into a ServiceFlowCollector for this service, suspending throughout.
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService

private suspend fun WeikeInputMethodService.ContainerFlowRunnerShift() {
    container.dataStore.shiftFlow
        .collect(ServiceFlowCollector(this, 5))
}
