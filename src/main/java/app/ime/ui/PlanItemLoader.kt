/*
 * Writes the plan at the given index into the settings DataStore in one edit transaction. An
 * out-of-range index throws before anything is written.
 */
package app.ime.ui

import androidx.datastore.preferences.core.edit
import app.assistant2.PlanItem
import app.assistant2.getSettingsDataStore2
import com.weike.ime.MainActivity

class PlanItemLoader(private val index: Int, private val activity: MainActivity, private val plans: List<PlanItem>) {
    suspend fun run() {
        val item = plans[index]
        val settings = activity.container.settings
        getSettingsDataStore2(settings.context).edit { preferences ->
            settings.applyItem(preferences, item)
        }
    }
}
