/*
 * Streams the typing dictionary to the activity's collector and re-queries whenever
 * typing_dictionary changes. collectLatest drops unfinished handling when newer rows arrive.
 */
package app.ime.ui

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.assistant2.TypingDictionaryQuery
import app.assistant2.database
import com.weike.ime.MainActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainActivity.loadTypingDictionary() {
    val dao = container.typingDictionaryDao
    // Newest entries come first. Entries sharing a createdAt are ordered by term ignoring case.
    val query = RoomSQLiteQuery.acquire("SELECT * FROM typing_dictionary ORDER BY createdAt DESC, term COLLATE NOCASE", 0)
    val tables = arrayOf("typing_dictionary")
    CoroutinesRoom.createFlow(dao.database, false, tables, TypingDictionaryQuery(dao, query, 0))
        .collectLatest(TypingDictionaryCollector(this, null))
}
