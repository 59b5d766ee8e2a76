/*
 * Suspends, passing each fifthPreference value to ServiceFlowCollector(this, 13).
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService

internal suspend fun WeikeInputMethodService.FifthPreferenceTask() {
    container.dataStore.fifthPreference.collect(ServiceFlowCollector(this, 13))
}
