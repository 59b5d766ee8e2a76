/*
 * Passes the enabled flag to the data store's resetApiCredential.
 */
package app.ime.ui

import com.weike.ime.MainActivity

class ResetDictionary(
    private val activity: MainActivity,
    private val enabled: Boolean
) {

    suspend fun reset() {
        activity.container.dataStore.resetApiCredential(enabled)
    }
}
