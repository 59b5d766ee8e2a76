/*
 * Asks MainActivity to refresh the keyboard for this activity, with the flag argument set to true.
 */
package app.ime.ui

import com.weike.ime.MainActivity

suspend fun enableFeature(activity: MainActivity) {
    MainActivity.refreshKeyboard(activity, true)
}
