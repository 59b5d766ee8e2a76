/*
 * Sets the toggle once from the first value of the stored remote setting, without following later
 * changes.
 */
package app.ime.ui

import com.weike.ime.MainActivity
import kotlinx.coroutines.flow.first

internal suspend fun PreferenceToggle.updateRemoteToggle(activity: MainActivity) {
    val checked = activity.container.settingsRepository.remoteToggleEnabled.first()
    this@updateRemoteToggle.setChecked(checked, false)
}
