/*
 * Saves a bottom offset level clamped to 0..4, so 7 becomes 4 and -1 becomes 0, under the same key
 * in both the container's prefs and the second settings DataStore.
 */
package app.ime.ui

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.lifecycle.lifecycleScope
import app.assistant2.settingsDataStore2
import com.weike.ime.MainActivity
import kotlinx.coroutines.launch

fun MainActivity.saveBottomOffset(level: Int) = lifecycleScope.launch {
    val settings = container.dataStore
    val clamped = level.coerceIn(0, 4)
    settings.prefs.edit().putInt("bottom_offset_level", clamped).apply()
    settings.context.settingsDataStore2.edit { preferences ->
        preferences[intPreferencesKey("bottom_offset_level")] = clamped
    }
}
