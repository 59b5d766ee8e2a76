/*
 * Runs one edit on the settings store from getSettingsDataStore2, applying a SoundFlagWriter built
 * from the container's data store and the enabled flag.
 */
package app.ime.ui

import androidx.datastore.preferences.core.edit
import app.assistant2.SoundFlagWriter
import app.assistant2.getSettingsDataStore2
import com.weike.ime.MainActivity

suspend fun MainActivity.containerSwitchTask(enabled: Boolean) {
    val prefs = container.dataStore
    getSettingsDataStore2(prefs.context).edit(SoundFlagWriter(prefs, enabled))
}
