/*
 * Syncs the logo tab bar and the custom-image choices with the stored logo. The tab falls back to
 * index 0 when the logo is not in items, so an indexOf result of -1 becomes 0.
 */
package app.ime.ui

import android.view.View
import android.widget.LinearLayout
import app.assistant2.LogoSource
import com.weike.ime.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

class ThemeSelectionUpdate(
    private val activity: MainActivity,
    private val adapter: SegmentedTabBar,
    private val items: List<LogoSource>,
    private val choicesHolder: Ref.ObjectRef<LinearLayout>
) {

    suspend fun update() {
        val logo = activity.container.dataStore.currentLogo.first().logo
        val index = items.indexOf(logo).takeIf { it >= 0 } ?: 0
        adapter.setSelectedIndex(index, animate = false)
        // choicesHolder must be filled before update runs; an empty holder throws.
        val customImageChoices = choicesHolder.element
            ?: throw UninitializedPropertyAccessException("lateinit property customImageChoices has not been initialized")
        customImageChoices.visibility =
            if (logo == LogoSource.CUSTOM) View.VISIBLE else View.GONE
    }
}
