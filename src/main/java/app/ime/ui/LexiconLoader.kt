/*
 * Streams the whole lexicon table to the activity's collector and refreshes it on every lexicon
 * change. Rows are sorted by term ignoring case, so "apple" sorts before "Banana".
 */
package app.ime.ui

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.assistant2.LexiconTermQuery
import app.assistant2.database
import com.weike.ime.MainActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainActivity.loadLexicon() {
    val dao = container.lexiconDao
    val query = RoomSQLiteQuery.acquire("SELECT * FROM lexicon ORDER BY term COLLATE NOCASE", 0)
    val tables = arrayOf("lexicon")
    CoroutinesRoom.createFlow(dao.database, false, tables, LexiconTermQuery(dao, query, 0))
        .collectLatest(LexiconCollector(this, null))
}
