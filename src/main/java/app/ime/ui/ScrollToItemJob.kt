/*
 * Selects, in the tab bar, the position of the store's current item in the given list.
 */
package app.ime.ui

import com.weike.ime.MainActivity
import kotlinx.coroutines.flow.first

suspend fun scrollToItem(
    pager: SegmentedTabBar,
    activity: MainActivity,
    items: List<Any?>
) {
    val target = activity.container.dataStore.itemsFlow.first()
    // indexOf gives -1 when the item is absent, so this falls back to the first tab.
    val index = items.indexOf(target).takeIf { it >= 0 } ?: 0
    pager.setSelectedIndex(index, false)
}
