/*
 * Suspends, passing each fourthPreference value to ServiceFlowCollector(this, 12).
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService

internal suspend fun WeikeInputMethodService.FourthPreferenceTask() {
    container.dataStore.fourthPreference.collect(ServiceFlowCollector(this, 12))
}
