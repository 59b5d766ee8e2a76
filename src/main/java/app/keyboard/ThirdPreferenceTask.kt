/*
 * Suspends, passing each thirdPreference value to ServiceFlowCollector(this, 11).
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService

internal suspend fun WeikeInputMethodService.ThirdPreferenceTask() {
    container.dataStore.thirdPreference.collect(ServiceFlowCollector(this, 11))
}
