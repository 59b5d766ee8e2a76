/*
 * Keeps lastSyncedTypingDictionary on the service in step with the typing_dictionary table, newest
 * entries first and ties ordered by term ignoring case.
 */
package app.keyboard

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.assistant2.ModelProfileRepository
import app.assistant2.TypingDictionaryQuery
import com.weike.ime.ime.WeikeInputMethodService

class TypingDictionaryObserver(private val service: WeikeInputMethodService) {
    suspend fun observe() {
        val dao = service.container.typingDictionaryDao as ModelProfileRepository
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM typing_dictionary ORDER BY createdAt DESC, term COLLATE NOCASE",
            0
        )
        // The flow re-queries on every change to typing_dictionary, and observe stays suspended
        // here while the flow is collected.
        CoroutinesRoom.createFlow(
            dao.db,
            false,
            arrayOf("typing_dictionary"),
            TypingDictionaryQuery(dao, query, 0)
        ).collect { entries ->
            service.lastSyncedTypingDictionary = entries
        }
    }
}
