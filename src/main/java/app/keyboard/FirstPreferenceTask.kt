/*
 * Suspends, passing each firstPreference value to ServiceFlowCollector(this, 9).
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService

internal suspend fun WeikeInputMethodService.FirstPreferenceTask() {
    container.dataStore.firstPreference.collect(ServiceFlowCollector(this, 9))
}
