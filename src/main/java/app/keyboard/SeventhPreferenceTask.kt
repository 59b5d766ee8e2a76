/*
 * Suspends, passing each seventhPreference value to ServiceFlowCollector(this, 15).
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService

internal suspend fun WeikeInputMethodService.SeventhPreferenceTask() {
    container.dataStore.seventhPreference.collect(ServiceFlowCollector(this, 15))
}
