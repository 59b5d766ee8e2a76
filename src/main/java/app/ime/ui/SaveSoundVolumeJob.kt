/*
 * Stores a sound volume clamped to 0..1, both in the "sound_volume" preference and in the settings
 * data store.
 */
package app.ime.ui

import app.assistant2.EmitFloatContinuation
import app.assistant2.getSettingsDataStore2
import com.weike.ime.MainActivity

suspend fun saveSoundVolume(activity: MainActivity, volume: Float) {
    val provider = activity.container.dataStore
    // For example, 1.4 becomes 1.0 and -0.2 becomes 0.0.
    val clamped = volume.coerceIn(0f, 1f)
    val prefs = provider.prefs
    prefs.edit().putFloat("sound_volume", clamped).apply()
    provider.context.getSettingsDataStore2().edit(EmitFloatContinuation(provider, clamped))
}
