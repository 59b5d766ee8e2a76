/*
 * Saves the chosen height tab as a level from -2 to 2. The level is written under the same key to
 * SharedPreferences and to a DataStore.
 */
package app.ime.ui

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.assistant2.getSettingsDataStore2
import com.weike.ime.MainActivity

private suspend fun MainActivity.saveHeightLevel(selectedIndex: Int) {
        val settings = container.settings
        // Tab index 0 corresponds to level -2
        val clamped = (selectedIndex - 2).coerceIn(-2, 2)
        settings.prefs.edit().putInt("height_level", clamped).apply()
        // The DataStore edit suspends until it is written, while the apply above does not wait.
        getSettingsDataStore2(settings.context).edit { preferences ->
            preferences[intPreferencesKey("height_level")] = clamped
        }
    }

/** The same for callers outside this file (ScreenBuilder 9). */
suspend fun saveHeightLevelTask(activity: MainActivity, selectedIndex: Int) = activity.saveHeightLevel(selectedIndex)
