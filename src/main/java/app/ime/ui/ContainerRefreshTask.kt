/*
 * Reads the first value from the container's pending flow and selects that index on the tab row,
 * passing false.
 */
package app.ime.ui

import androidx.lifecycle.lifecycleScope
import com.weike.ime.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

fun MainActivity.refreshContainer(tabRow: OptionTabRow) {
    lifecycleScope.launch {
        val saved = container.dataStore.pending.first()
        tabRow.setSelectedIndex(saved, false)
    }
}
