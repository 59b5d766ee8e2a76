/*
 * Persists the given boolean through one settings DataStore edit. The call suspends until
 * DataStore has committed the change.
 */
package app.ime.ui

import androidx.datastore.preferences.core.edit
import app.assistant2.ContainerFlagFourthUpdate
import app.assistant2.settingsDataStore
import com.weike.ime.MainActivity

internal suspend fun MainActivity.setContainerFlagFourth(value: Boolean) {
    val settings = container.settingsRepository
    settings.context.settingsDataStore.edit(ContainerFlagFourthUpdate(settings, value, null))
}
