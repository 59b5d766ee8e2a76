/*
 * Runs one edit on the settings store from getSettingsDataStore2, applying a RemoveEntryAction
 * built from the container's data store and key.
 */
package app.ime.ui

import androidx.datastore.preferences.core.edit
import app.assistant2.RemoveEntryAction
import app.assistant2.getSettingsDataStore2
import com.weike.ime.MainActivity

suspend fun MainActivity.containerLoadTask(key: String) {
    val prefs = container.dataStore
    getSettingsDataStore2(prefs.context).edit(RemoveEntryAction(prefs, key))
}
