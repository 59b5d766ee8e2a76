package app.keyboard

import android.content.Context
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * The body LexiconReloader runs on the IO dispatcher: DictionaryLoader with the learned English
 * words (english_learning rows) and the typing dictionary (typing_dictionary rows).
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun loadDictionary(context: Context, entries: Any?, words: List<*>) = coroutineScope {
    (DictionaryLoader(context, entries as List<*>, words, null) as suspend CoroutineScope.() -> Unit)(this)
}

/** The typing-dictionary and lexicon DAOs hold their Room database untyped (ModelProfileRepository.db). */
internal suspend fun <R> CoroutinesRoom.Companion.execute(db: Any, inTransaction: Boolean, signal: CancellationSignal, callable: Callable<R>): R =
    execute(db as RoomDatabase, inTransaction, signal, callable)

/** Their queries read lists of rows; the flow re-reads on every change of the tables. */
@Suppress("UNCHECKED_CAST")
internal fun CoroutinesRoom.Companion.createFlow(db: Any, inTransaction: Boolean, tableNames: Array<String>, callable: Callable<*>): Flow<List<*>> =
    createFlow(db as RoomDatabase, inTransaction, tableNames, callable as Callable<List<*>>)
