/*
 * Selects the tab of the API provider currently chosen in the store. The provider is read once
 * from the store and looked up in the given list.
 */
package app.ime.ui

import app.assistant2.ApiProvider
import com.weike.ime.MainActivity
import kotlinx.coroutines.flow.first

suspend fun scrollToSelected(
    pager: SegmentedTabBar,
    activity: MainActivity,
    items: List<ApiProvider>
) {
    val selected = activity.container.dataStore.providerFlow.first() as ApiProvider
    // A provider missing from the list gives -1, which becomes index 0.
    val index = items.indexOf(selected).takeIf { it >= 0 } ?: 0
    pager.setSelectedIndex(index, false)
}
