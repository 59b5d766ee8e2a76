/*
 * Collects options flow values into a ServiceFlowCollector for this service, suspending
 * throughout.
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService

private suspend fun WeikeInputMethodService.ContainerFlowRunnerOptions() {
    container.dataStore.optionsFlow
        .collect(ServiceFlowCollector(this, 3))
}
