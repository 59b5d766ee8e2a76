/*
 * Mirrors the newest clipboard history rows into the service's lastClipboardEntries and refreshes
 * them whenever the clipboard_history table changes.
 */
package app.keyboard

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.assistant2.ClipboardDao
import app.assistant2.DaoCallable
import com.weike.ime.ime.WeikeInputMethodService

class ClipboardHistoryObserver(private val service: WeikeInputMethodService) {
    suspend fun observe() {
        val dao = service.container.clipboardDao as ClipboardDao
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM clipboard_history ORDER BY createdAt DESC, id DESC LIMIT ?",
            1
        )
        // Binds the single LIMIT placeholder, so at most 20 entries are kept, newest first, with
        // ties on createdAt broken by higher id.
        query.bindLong(1, 20)
        // Room re-runs the query on each change to clipboard_history, and observe stays suspended
        // here while the flow is collected.
        CoroutinesRoom.createFlow(
            dao.db,
            false,
            arrayOf("clipboard_history"),
            DaoCallable(0, dao, query)
        ).collect { entries ->
            service.lastClipboardEntries = entries
        }
    }
}
