/*
 * Observes the usage_stats row whose id is 0 and hands each fresh result to the activity's
 * collector.
 */
package app.ime.ui

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.assistant2.DaoCallable
import com.weike.ime.MainActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainActivity.loadUsageStats() {
    val dao = container.usageStatsDao
    val query = RoomSQLiteQuery.acquire("SELECT * FROM usage_stats WHERE id = 0", 0)
    val tables = arrayOf("usage_stats")
    // Room reruns the query on every usage_stats change, even when the change concerns rows other
    // than id 0.
    CoroutinesRoom.createFlow(dao.database, false, tables, DaoCallable(14, dao, query))
        .collectLatest(UsageStatsCollector(this, null))
}
