/*
 * Suspends, passing each eighthPreference value to ServiceFlowCollector(this, 16).
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService

internal suspend fun WeikeInputMethodService.EighthPreferenceTask() {
    container.dataStore.eighthPreference.collect(ServiceFlowCollector(this, 16))
}
