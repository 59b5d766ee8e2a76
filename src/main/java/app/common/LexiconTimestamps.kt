package app.common

import androidx.room.RoomDatabase
import androidx.room.withTransaction

/** Runs a clipboard-history write (a DeferredLearningAction of kind 0) as one Room transaction. */
object LexiconTimestamps {
    @Suppress("UNCHECKED_CAST")
    suspend fun recordTimestamp(db: RoomDatabase, step: Function1<*, *>): Any? =
        db.withTransaction { (step as suspend () -> Any?)() }
}
