package app.ime.ui

import app.assistant2.LexiconTerm
import com.weike.ime.MainActivity
import kotlinx.coroutines.CoroutineScope

class DeleteItemTask(
    private val activity: MainActivity,
    private val item: LexiconTerm,
) : SettingsJob() {
    /** CandidateAction 4 launches it as a task. */
    constructor(activity: MainActivity, item: LexiconTerm, c: kotlin.coroutines.Continuation<*>?) : this(activity, item)

    override suspend fun invoke(scope: CoroutineScope) {
        // Deletes by the term text, not by the LexiconTerm object itself.
        activity.container.modelProfileRepository
            .deleteTerm(item.term)
        // The terms list is not live: it is read again after the delete.
        activity.renderTerms(activity.container.lexiconDao.queryLexicon())
    }
}
