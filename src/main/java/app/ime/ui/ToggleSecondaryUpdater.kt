/*
 * Reads the secondary setting's current value once and applies it to the toggle, without following
 * later changes.
 */
package app.ime.ui

import com.weike.ime.MainActivity
import kotlinx.coroutines.flow.first

internal suspend fun PreferenceToggle.updateSecondaryToggle(activity: MainActivity) {
    val checked = activity.container.settingsRepository.secondaryToggleEnabled.first()
    this@updateSecondaryToggle.setChecked(checked, false)
}
