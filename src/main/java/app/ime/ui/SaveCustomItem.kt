/*
 * Stores the preferences with only the logo changed: it takes the current value's first emission
 * and copies it with item as the logo.
 */
package app.ime.ui

import app.assistant2.LogoSource
import com.weike.ime.MainActivity
import kotlinx.coroutines.flow.first

class SaveCustomItem(
    private val activity: MainActivity,
    private val item: LogoSource
) {

    suspend fun save() {
        val current = activity.container.dataStore.currentLogo.first()
        val next = current.copy(logo = item)
        activity.container.dataStore.savePreferences(next)
    }
}
