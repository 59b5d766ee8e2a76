/*
 * Stores the given boolean in the settings DataStore through one transactional edit, suspending
 * until that edit completes.
 */
package app.ime.ui

import androidx.datastore.preferences.core.edit
import app.assistant2.ContainerFlagUpdate
import app.assistant2.settingsDataStore
import com.weike.ime.MainActivity

internal suspend fun MainActivity.setContainerFlag(value: Boolean) {
    val settings = container.settingsRepository
    settings.context.settingsDataStore.edit(ContainerFlagUpdate(settings, value, null))
}
