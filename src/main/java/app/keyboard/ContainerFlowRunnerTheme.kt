/*
 * Collects theme flow values into a ServiceFlowCollector for this service, suspending throughout.
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService

private suspend fun WeikeInputMethodService.ContainerFlowRunnerTheme() {
    container.dataStore.themeFlow
        .collect(ServiceFlowCollector(this, 4))
}
