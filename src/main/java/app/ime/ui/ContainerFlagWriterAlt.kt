/*
 * Writes the given boolean into the settings DataStore in a single edit transaction, and returns
 * only after the write completes.
 */
package app.ime.ui

import androidx.datastore.preferences.core.edit
import app.assistant2.ContainerFlagAltUpdate
import app.assistant2.settingsDataStore
import com.weike.ime.MainActivity

internal suspend fun MainActivity.setContainerFlagAlt(value: Boolean) {
    val settings = container.settingsRepository
    settings.context.settingsDataStore.edit(ContainerFlagAltUpdate(settings, value, null))
}
