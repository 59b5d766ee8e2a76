package app.assistant2

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.flow.first

/**
 * Saved dictation and answer history (input_history). Implemented by CallDispatcher.
 */
interface InputHistoryDao {
    /** The database behind the DAO. */
    val database: RoomDatabase

    /** Deletes every row. */
    suspend fun clearAll()
}

/** Inserts the entry; an id of 0 gets a new id (DaoCallable kind 5). */
suspend fun InputHistoryDao.insert(entry: InputHistory) {
    CoroutinesRoom.execute(database, true, DaoCallable(5, this, entry))
}

/** The 100 newest entries, newest first, as InputHistoryLoader reads them (DaoCallable kind 6). */
@Suppress("UNCHECKED_CAST")
suspend fun InputHistoryDao.recent(): List<InputHistory> {
    val query = RoomSQLiteQuery.acquire("SELECT * FROM input_history ORDER BY createdAt DESC LIMIT 100", 0)
    return CoroutinesRoom.execute(database, false, CancellationSignal(), DaoCallable(6, this, query)) as List<InputHistory>
}

/**
 * A committed voice result (WeikeInputMethodService.persistDictation) becomes a history row while
 * the 历史记录 retention is set and is not 从不 (NEVER; nothing set reads as 从不 on the page); rows
 * older than the retention's span go.
 */
suspend fun InputHistoryDao.keepDictation(settings: AppSettings, record: DictationRecord, text: String, at: Long) {
    val retention = settings.store().data.first()[settings.providerPrefKey]
    if (retention != null && retention != CandidateState.NEVER.name) insert(InputHistory(0, record.kind.name.lowercase(), text, null, at))
    // 24小时, 1周 and 1个月 drop the older rows (RoomDeleteCallable's input_history cutoff); 永久 keeps all.
    val day = 24 * 60 * 60 * 1000L
    val span = when (retention) { CandidateState.DAY.name -> day; CandidateState.WEEK.name -> 7 * day; CandidateState.MONTH.name -> 30 * day; else -> null }
    if (span != null) CoroutinesRoom.execute(database, true, RoomDeleteCallable(this, at - span, 2))
}
