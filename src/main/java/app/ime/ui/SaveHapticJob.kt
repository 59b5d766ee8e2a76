/*
 * Saves the haptic option at the given index to two places: the "haptic" shared preference and the
 * settings data store.
 */
package app.ime.ui

import app.assistant2.FontWeight
import app.assistant2.ValueWriter
import app.assistant2.getSettingsDataStore2
import com.weike.ime.MainActivity

suspend fun saveHaptic(index: Int, activity: MainActivity, options: List<FontWeight>) {
    val dataStore = activity.container.dataStore
    val option = options[index]
    val prefs = dataStore.prefs
    // apply() writes asynchronously, so the preference may not be on disk yet when the data store
    // edit starts.
    prefs.edit().putInt("haptic", option.value).apply()
    dataStore.context.getSettingsDataStore2().edit(ValueWriter(dataStore, option))
}
