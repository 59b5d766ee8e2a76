/*
 * Reloads the keyboard's word data from the database, then keeps the lexicon terms in sync. reload
 * runs one-shot queries for the lexicon, typing dictionary, pinyin learning and English learning
 * tables and stores the results on the service. The English and typing entries are passed to
 * loadDictionary on the IO dispatcher, and only then is the pinyin engine requested. Finally it
 * collects lexicon changes into lastSyncedTerms, so reload does not return while that collection
 * runs.
 */
package app.keyboard

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.assistant2.DaoCallable
import app.assistant2.LexiconQueries
import app.assistant2.LexiconTermQuery
import app.assistant2.ModelProfileRepository
import app.assistant2.TypingDictionaryQuery
import app.learning.EnglishLearningStore
import com.weike.ime.ime.WeikeInputMethodService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LexiconReloader(private val service: WeikeInputMethodService) {
    suspend fun reload() {
        val c = service.container
        val items = c.lexiconDao.queryLexicon()
        // This initial snapshot is replaced on each emission of the lexicon flow collected at the
        // end.
        service.lastSyncedTerms = items
        val typingDao = c.typingDictionaryDao as ModelProfileRepository
        val typingQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM typing_dictionary ORDER BY createdAt DESC, term COLLATE NOCASE",
            0
        )
        service.lastSyncedTypingDictionary = CoroutinesRoom.execute(
            typingDao.db,
            false,
            CancellationSignal(),
            TypingDictionaryQuery(typingDao, typingQuery, 1)
        )
        service.lastPinyinLearning = LexiconQueries.loadTopLearnedTerms(c.pinyinLearningDao)
        val englishDao = c.englishLearningDao as EnglishLearningStore
        val englishQuery = RoomSQLiteQuery.acquire("SELECT * FROM english_learning", 0)
        val engEntries = CoroutinesRoom.execute(
            englishDao.db,
            false,
            CancellationSignal(),
            DaoCallable(4, englishDao, englishQuery)
        )
        // Reads back the typing dictionary just stored, so loadDictionary gets the same entries
        // that were saved on the service.
        val typingEntries = service.lastSyncedTypingDictionary
        // Load the dictionary on the IO dispatcher
        withContext(Dispatchers.IO) {
            loadDictionary(service, engEntries, typingEntries)
        }
        // Called only after loadDictionary has finished, so the engine is requested once the
        // dictionary data is loaded.
        service.requestPinyinEngine()
        val lexiconDao = c.lexiconDao as ModelProfileRepository
        val lexiconQuery = RoomSQLiteQuery.acquire("SELECT * FROM lexicon ORDER BY term COLLATE NOCASE", 0)
        // Unlike the one-shot queries above, this flow re-emits whenever the lexicon table
        // changes, keeping lastSyncedTerms current.
        CoroutinesRoom.createFlow(
            lexiconDao.db,
            false,
            arrayOf("lexicon"),
            LexiconTermQuery(lexiconDao, lexiconQuery, 0)
        ).collect { all ->
            service.lastSyncedTerms = all
        }
    }
}
