/*
 * Reads the current item once from preferences and moves the tab bar's indicator to that item's
 * position in items.
 */
package app.ime.ui

import com.weike.ime.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class ScrollToItemTask(
    private val adapter: SegmentedTabBar,
    private val activity: MainActivity,
    private val items: List<Any?>,
) {

    suspend operator fun invoke(scope: CoroutineScope) {

        val current = activity.container.preferences.currentItem.first()
        // An item not in the list gives -1, which is raised to 0, so the first tab is marked.
        val index = items.indexOf(current).coerceAtLeast(0)

        adapter.updateIndicator(index, false)
    }
}
