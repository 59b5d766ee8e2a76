/*
 * Builds the keyboard's startup state from one snapshot of the settings DataStore. An enum name
 * that is missing or invalid falls back to a default. Numbers are clamped into fixed ranges, and
 * missing booleans take fixed values. The resolved values go both to saveModel and into the
 * returned state.
 */
package app.assistant2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class SettingsLoader(private val repository: AppSettings) : suspend (CoroutineScope) -> KeyboardStartupState {
    override suspend fun invoke(scope: CoroutineScope): KeyboardStartupState {
        // first() takes a single snapshot, so later preference edits are not seen here.
        val prefs = repository.appContext.settingsDataStore.data.first()
        // A missing key becomes "", valueOf throws, and runCatching turns that into LIGHT.
        val theme = runCatching { ThemeMode.valueOf(prefs[repository.themeKey] ?: "") }.getOrDefault(ThemeMode.LIGHT)
        val layout = runCatching { ApiProvider.valueOf(prefs[repository.layoutKey] ?: "") }.getOrDefault(ApiProvider.NINE_KEY)
        val modes = AppSettings.parseModes(prefs[repository.modesKey] ?: "")
        val quality = FontWeight.ENTRIES.firstOrNull { it.value == prefs[repository.qualityKey] } ?: FontWeight.MEDIUM
        // A stored 1.4 becomes 1.0, and a missing value gives 0.45.
        val volume = (prefs[repository.volumeKey] ?: 0.45f).coerceIn(0f, 1f)
        val haptic = prefs[repository.hapticKey] ?: true
        val height = (prefs[repository.heightKey] ?: 0).coerceIn(-3, 3)
        val closeEnabled = prefs[repository.closeKey] ?: true
        val capitalize = prefs[repository.capitalizeKey] ?: false
        val offset = (prefs[repository.offsetKey] ?: 0).coerceIn(-2, 2)
        val textSize = (prefs[repository.textSizeKey] ?: 0).coerceIn(0, 4)
        repository.saveModel(theme, layout, modes, quality, volume, haptic, height, closeEnabled, capitalize, offset, textSize)
        // The constructor order differs from saveModel's (closeEnabled, textSize, capitalize,
        // haptic, height, offset), so keep each argument in its matching slot.
        return KeyboardStartupState(theme, layout, modes, quality, volume, closeEnabled, textSize, capitalize, haptic, height, offset, true)
    }
}
