/*
 * Saves the custom list with every entry equal to keyword dropped; if nothing matches, it saves
 * the list unchanged.
 */
package app.ime.ui

import com.weike.ime.MainActivity

class RemoveFromCustomList(
    private val activity: MainActivity,
    private val keyword: String
) {

    suspend fun remove() {
        val next = activity.customItems.filter { it != keyword }
        activity.container.dataStore.saveCustomItems(next)
    }
}
