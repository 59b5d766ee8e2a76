/*
 * Keeps the activity fed with recent input history by collecting a Room flow that reruns its query
 * whenever input_history changes.
 */
package app.ime.ui

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.assistant2.DaoCallable
import com.weike.ime.MainActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainActivity.loadInputHistory() {
    val dao = container.inputHistoryDao
    // Caps the result at 100 rows, newest createdAt first.
    val query = RoomSQLiteQuery.acquire("SELECT * FROM input_history ORDER BY createdAt DESC LIMIT 100", 0)
    val tables = arrayOf("input_history")
    // collectLatest cancels unfinished handling of an older result when a newer one arrives.
    CoroutinesRoom.createFlow(dao.database, false, tables, DaoCallable(6, dao, query))
        .collectLatest(InputHistoryCollector(this, null))
}
