/*
 * Reads the current theme mode once from the store and applies it to the activity.
 */
package app.ime.ui

import com.weike.ime.MainActivity
import kotlinx.coroutines.flow.first

suspend fun applyTheme(activity: MainActivity) {
    val mode = activity.container.dataStore.themeFlow.first()
    MainActivity.applyTheme(activity, mode)
}
