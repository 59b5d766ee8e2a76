/*
 * Records the current time for a deleted word by handing a DeferredLearningAction to
 * LexiconTimestamps with the clipboard DAO's database.
 */
package app.keyboard

import app.assistant2.DeferredLearningAction
import app.common.LexiconTimestamps
import com.weike.ime.ime.WeikeInputMethodService

internal suspend fun WeikeInputMethodService.lexiconTimestampTask(deletedWord: String) {
    val manager = container
    val timestamp = System.currentTimeMillis()
    val dao = manager.clipboardDao
    LexiconTimestamps.recordTimestamp(
        dao.database,
        DeferredLearningAction(0, timestamp, dao, deletedWord)
    )
}
