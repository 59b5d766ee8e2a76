package app.assistant2

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

/*
 * The typing dictionary DAO is typed as DaoMarker; its implementation is ModelProfileRepository
 * built with variant 2 (insert statement 6, delete statement 12).
 */

/** Inserts the request, replacing the row with the same term. */
suspend fun DaoMarker.insert(request: LexiconRequest) {
    val db = (this as ModelProfileRepository).preferences as RoomDatabase
    CoroutinesRoom.execute(db, true, DaoCallable(11, this, request))
}

/** The database behind the DAO (TypingDictionaryLoader). */
val DaoMarker.database: RoomDatabase
    get() = (this as ModelProfileRepository).preferences as RoomDatabase

/** Deletes the row with this term (DaoCallable kind 12). */
suspend fun DaoMarker.deleteRequest(term: String) {
    CoroutinesRoom.execute(database, true, DaoCallable(12, this, term))
}

/** Every entry, newest first, then by term ignoring ASCII case, as TypingDictionaryLoader reads them. */
suspend fun DaoMarker.listRequests(): List<LexiconRequest> {
    val query = RoomSQLiteQuery.acquire("SELECT * FROM typing_dictionary ORDER BY createdAt DESC, term COLLATE NOCASE", 0)
    return CoroutinesRoom.execute(database, false, CancellationSignal(), TypingDictionaryQuery(this, query, 1))
}
