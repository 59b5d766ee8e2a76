/*
 * Removes every entry from the input history DAO and makes no other change.
 */
package app.ime.ui

import com.weike.ime.MainActivity
import kotlinx.coroutines.CoroutineScope

class LexiconClearTask(private val activity: MainActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val dao = activity.container.inputHistoryDao
        dao.clearAll()
    }
}
