/*
 * Reloads state on each action emission. collectLatest cancels an unfinished reload when a newer
 * emission arrives.
 */
package app.ime.ui

import com.weike.ime.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun syncState(activity: MainActivity) {
    activity.container.dataStore.actionFlow
        .collectLatest { reloadState(activity) }
}
