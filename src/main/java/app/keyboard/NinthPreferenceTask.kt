/*
 * Suspends, passing each ninthPreference value to ServiceFlowCollector(this, 17).
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService

internal suspend fun WeikeInputMethodService.NinthPreferenceTask() {
    container.dataStore.ninthPreference.collect(ServiceFlowCollector(this, 17))
}
