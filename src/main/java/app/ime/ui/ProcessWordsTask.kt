/*
 * Saves the CandidateState at the given index to preferences. If that state is NEVER, it also
 * clears the input history DAO.
 */
package app.ime.ui

import app.assistant2.CandidateState
import com.weike.ime.MainActivity
import kotlinx.coroutines.CoroutineScope

class ProcessWordsTask(
    private val index: Int,
    private val activity: MainActivity,
    private val words: List<CandidateState>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // An index out of range throws before the state is saved.
        val state = words[index]
        activity.container.preferences.updateCandidateState(state)
        if (state == CandidateState.NEVER) {
            val dao = activity.container.inputHistoryDao
            dao.clearAll()
        }
    }
}
