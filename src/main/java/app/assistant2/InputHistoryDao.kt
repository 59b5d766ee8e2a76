package app.assistant2

import androidx.room.RoomDatabase

/**
 * Saved dictation and answer history (input_history). Implemented by CallDispatcher.
 */
interface InputHistoryDao {
    /** The database behind the DAO. */
    val database: RoomDatabase

    /** Deletes every row. */
    suspend fun clearAll()
}
