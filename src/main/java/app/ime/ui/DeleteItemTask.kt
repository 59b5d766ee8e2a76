package app.ime.ui

import app.assistant2.LexiconTerm
import com.weike.ime.MainActivity
import kotlinx.coroutines.CoroutineScope

class DeleteItemTask(
    private val activity: MainActivity,
    private val item: LexiconTerm,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Deletes by the term text, not by the LexiconTerm object itself.
        activity.container.modelProfileRepository
            .deleteTerm(item.term)
    }
}
