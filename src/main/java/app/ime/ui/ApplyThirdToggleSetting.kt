/*
 * Reads the third toggle's stored value once from its settings flow and applies it to the given
 * switch.
 */
package app.ime.ui

import com.weike.ime.MainActivity
import kotlinx.coroutines.flow.first

class ApplyThirdToggleSetting(private val settingTarget: ToggleSwitch, private val activity: MainActivity) {
    suspend fun run() {
        val enabled = activity.container.settings.thirdToggleEnabled.first()
        settingTarget.setChecked(enabled, false)
    }
}
