package app.assistant2

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import java.util.concurrent.Callable

/**
 * The single usage_stats row. Implemented by ModelProfileRepository built with variant 3, whose
 * preferences field holds the database, keyValueStore the insert statement and version the
 * increment statement.
 */
interface UsageStatsDao

/** The database behind the DAO. */
val UsageStatsDao.database: RoomDatabase
    get() = (this as ModelProfileRepository).preferences as RoomDatabase

/** Inserts the row unless a row with the same id exists (INSERT OR IGNORE). */
suspend fun UsageStatsDao.insert(stats: UsageStats) {
    CoroutinesRoom.execute(database, true, DaoCallable(13, this, stats))
}

/**
 * Adds durationMs and units to the totals of row 0. The name is the one LexiconQueries.trimHistory
 * calls; the only usage_stats update statement adds to both totals.
 */
suspend fun UsageStatsDao.trimTo(durationMs: Long, units: Long) {
    val db = database
    val adapter = (this as ModelProfileRepository).version as SharedSQLiteStatement
    CoroutinesRoom.execute(db, true, Callable {
        val statement = adapter.acquire()
        statement.bindLong(1, durationMs)
        statement.bindLong(2, units)
        try {
            db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } finally {
            adapter.release(statement)
        }
    })
}

/** Row 0, or null before it is inserted, as UsageStatsLoader reads it (DaoCallable kind 14). */
suspend fun UsageStatsDao.read(): UsageStats? {
    val query = RoomSQLiteQuery.acquire("SELECT * FROM usage_stats WHERE id = 0", 0)
    return CoroutinesRoom.execute(database, false, CancellationSignal(), DaoCallable(14, this, query)) as UsageStats?
}
