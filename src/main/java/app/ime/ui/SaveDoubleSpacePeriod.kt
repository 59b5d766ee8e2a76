/*
 * Saves the double-space-period flag to both the preferences store and the settings DataStore.
 * Both use the same key name, so either store holds the new value.
 */
package app.ime.ui

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.assistant2.getSettingsDataStore2
import com.weike.ime.MainActivity

class SaveDoubleSpacePeriod(private val activity: MainActivity, private val enabled: Boolean) {
    suspend fun run() {
        val settings = activity.container.settings
        settings.preferences.edit().putBoolean("double_space_period", enabled).apply()
        // Mirror the value into the settings DataStore
        getSettingsDataStore2(settings.context).edit { preferences ->
            preferences[booleanPreferencesKey("double_space_period")] = enabled
        }
    }
}
