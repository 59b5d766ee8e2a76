/*
 * Reads the fourth toggle's stored value once from its settings flow and applies it to the given
 * switch.
 */
package app.ime.ui

import com.weike.ime.MainActivity
import kotlinx.coroutines.flow.first

class ApplyFourthToggleSetting(private val settingTarget: ToggleSwitch, private val activity: MainActivity) {
    suspend fun run() {
        val enabled = activity.container.settings.fourthToggleEnabled.first()
        settingTarget.setChecked(enabled, false)
    }
}
