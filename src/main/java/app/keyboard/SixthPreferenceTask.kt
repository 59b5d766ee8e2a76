/*
 * Suspends, passing each sixthPreference value to ServiceFlowCollector(this, 14).
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService

internal suspend fun WeikeInputMethodService.SixthPreferenceTask() {
    container.dataStore.sixthPreference.collect(ServiceFlowCollector(this, 14))
}
