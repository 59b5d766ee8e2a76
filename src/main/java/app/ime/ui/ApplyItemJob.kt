/*
 * Writes the candidate item at the given index into the settings data store, through an edit
 * continuation built from the store provider and that item.
 */
package app.ime.ui

import app.assistant2.CandidateItem
import app.assistant2.EmitProviderNameContinuation
import app.assistant2.getSettingsDataStore2
import com.weike.ime.MainActivity

suspend fun applyItem(activity: MainActivity, items: ArrayList<CandidateItem>, index: Int) {
    val provider = activity.container.dataStore
    val item = items[index]
    provider.context.getSettingsDataStore2().edit(EmitProviderNameContinuation(provider, item))
}
