/*
 * Reads the switchEnabled preference once and sets the toggle's checked state to match it.
 */
package app.ime.ui

import com.weike.ime.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class ToggleResultTask(
    private val value: PreferenceToggle,
    private val activity: MainActivity,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // first() takes the current value and stops collecting, so later changes are not followed.
        val enabled = activity.container.preferences.switchEnabled.first()
        value.setChecked(enabled, false)
    }
}
