/*
 * Reads the saved plan once and moves the tab bar to that plan's position in tabs without calling
 * the bar's listener; a plan not found in tabs selects index 0.
 */
package app.ime.ui

import app.assistant2.PlanItem
import com.weike.ime.MainActivity
import kotlinx.coroutines.flow.first

class SelectTabContinuation(
    private val tabBar: SegmentedTabBar,
    private val activity: MainActivity,
    private val tabs: List<PlanItem>,
)  {
    suspend fun run() {
        val selected = activity.container.appConstants.selectedPlan.first()
        val selectedIndex = tabs.indexOf(selected).takeIf { it >= 0 } ?: 0
        tabBar.setSelectedIndex(
            index = selectedIndex,
            notify = false,
        )
    }
}
