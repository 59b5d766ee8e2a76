/*
 * Suspends, passing each secondPreference value to ServiceFlowCollector(this, 10).
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService

internal suspend fun WeikeInputMethodService.SecondPreferenceTask() {
    container.dataStore.secondPreference.collect(ServiceFlowCollector(this, 10))
}
