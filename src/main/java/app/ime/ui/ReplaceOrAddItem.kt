/*
 * Saves the custom list with oldItem replaced or, when oldItem is null, with newItem appended.
 */
package app.ime.ui

import com.weike.ime.MainActivity

class ReplaceOrAddItem(
    private val activity: MainActivity,
    private val oldItem: String?,
    private val newItem: String
) {

    suspend fun replaceOrAdd() {
        val current = activity.customItems.toMutableList()
        // Only the first match changes, so replacing a with c in [a,b,a] gives [c,b,a]; an oldItem
        // that is not in the list gives index -1, and the assignment throws.
        if (oldItem != null) current[current.indexOf(oldItem)] = newItem else current.add(newItem)
        activity.container.dataStore.saveCustomItems(current)
    }
}
