/*
 * Saves the given boolean with one transactional edit of the settings DataStore, and suspends
 * until the write has finished.
 */
package app.ime.ui

import androidx.datastore.preferences.core.edit
import app.assistant2.ContainerFlagThirdUpdate
import app.assistant2.settingsDataStore
import com.weike.ime.MainActivity

internal suspend fun MainActivity.setContainerFlagThird(value: Boolean) {
    val settings = container.settingsRepository
    settings.context.settingsDataStore.edit(ContainerFlagThirdUpdate(settings, value, null))
}
