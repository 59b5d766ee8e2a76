package app.assistant2

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.weike.ime.data.LexiconDatabase_Impl

/**
 * Clipboard history (clipboard_history). The callables read the database under three names
 * (__db, database, db), so all three fields hold the same database. Each statement field is the
 * one its callable casts.
 */
class ClipboardDao(@JvmField val __db: LexiconDatabase_Impl) : PredictionLearningStore {
    @JvmField val database: LexiconDatabase_Impl = __db
    @JvmField val db: LexiconDatabase_Impl = __db

    /** DaoCallable kind 1. */
    @JvmField val clipboardInserter = DatabaseInserter(__db, 0)

    /** DaoCallable kind 2: delete by content. */
    @JvmField val contentDeleter = DeleteQueryAdapter(__db, 0)

    /** RoomDeleteCallable kind 0: delete by id. */
    @JvmField val idDeleter = DeleteQueryAdapter(__db, 1)

    /** LearningCallable variant 0: delete every row. */
    @JvmField val deleteAllAdapter = DeleteQueryAdapter(__db, 2)

    /** RoomDeleteCallable kind 1: delete rows older than a cutoff. */
    @JvmField val createdAtDeleter = DeleteQueryAdapter(__db, 3)

    /** LearningCallable variant 1: keep the newest rows. */
    @JvmField val deleteLimitAdapter = DeleteQueryAdapter(__db, 4)

    /** Inserts the item; an id of 0 gets a new id. */
    suspend fun insert(item: ClipboardItem) {
        CoroutinesRoom.execute(__db, true, DaoCallable(1, this, item))
    }

    /** Deletes the rows whose content equals the text. */
    suspend fun deleteKind(content: String) {
        CoroutinesRoom.execute(__db, true, DaoCallable(2, this, content))
    }

    /** Deletes the rows created before the cutoff. */
    suspend fun deleteExpired(cutoff: Long) {
        CoroutinesRoom.execute(__db, true, RoomDeleteCallable(this, cutoff, 1))
    }

    /** Keeps the 20 newest rows and deletes the rest. */
    suspend fun keepRecentUnused() {
        CoroutinesRoom.execute(__db, true, LearningCallable(this, 1))
    }

    /** The newest rows, at most limit, as ClipboardHistoryObserver reads them (DaoCallable kind 0). */
    @Suppress("UNCHECKED_CAST")
    suspend fun recent(limit: Int): List<ClipboardItem> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM clipboard_history ORDER BY createdAt DESC, id DESC LIMIT ?", 1)
        query.bindLong(1, limit.toLong())
        return CoroutinesRoom.execute(__db, false, CancellationSignal(), DaoCallable(0, this, query)) as List<ClipboardItem>
    }
}

/** The name LexiconQueries uses for a clipboard row. */
typealias ClipboardEntry = ClipboardItem
