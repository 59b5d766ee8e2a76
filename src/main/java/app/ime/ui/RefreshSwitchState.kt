/*
 * Sets the toggle once, without animation, from the first value the stored switch flow emits.
 */
package app.ime.ui

import com.weike.ime.MainActivity
import kotlinx.coroutines.flow.first

class RefreshSwitchState(
    private val toggle: ToggleSwitch,
    private val activity: MainActivity
) {

    suspend fun refresh() {
        val enabled = activity.container.dataStore.switchEnabled.first()
        toggle.setChecked(enabled, animate = false)
    }
}
