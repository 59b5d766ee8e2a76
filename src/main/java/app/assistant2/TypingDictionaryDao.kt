package app.assistant2

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase

/*
 * The typing dictionary DAO is typed as DaoMarker; its implementation is ModelProfileRepository
 * built with variant 2 (insert statement 6, delete statement 12).
 */

/** Inserts the request, replacing the row with the same term. */
suspend fun DaoMarker.insert(request: LexiconRequest) {
    val db = (this as ModelProfileRepository).preferences as RoomDatabase
    CoroutinesRoom.execute(db, true, DaoCallable(11, this, request))
}
