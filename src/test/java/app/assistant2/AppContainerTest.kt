/*
 * Builds AppContainer on the test application and drives each store it exposes. These cover
 * DataStore settings, learned terms and predictions, clipboard history, lexicon and
 * typing-dictionary rows, usage totals, input history, model profiles and the login session.
 * Several DAOs are reached through LexiconQueries helpers. Results are often read back through a
 * different accessor than the one that wrote them.
 */
package app.assistant2

import android.database.sqlite.SQLiteDatabase
import app.api.AppUser
import com.weike.ime.data.LexiconDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The container as the app builds it, one test per data job. */
@RunWith(RobolectricTestRunner::class)
class AppContainerTest {
    /**
     * Rebuilt by setUp before every test.
     */
    private lateinit var c: AppContainer

    @Before
    fun setUp() {
        // Each test has a fresh application, so the shared database is built again for it.
        LexiconDatabase.instance = null
        c = AppContainer(RuntimeEnvironment.getApplication())
    }

    @Test
    fun settingSavedAndReset() = runBlocking {
        c.dataStore.saveInputText("简短回复")
        assertEquals("简短回复", c.settings.saveInputFlow.first())
        c.dataStore.saveInputText(" ")
        // A blank text gives back AppSettings.DEFAULT_INPUT_TEXT instead of the blank.
        assertEquals(AppSettings.DEFAULT_INPUT_TEXT, c.settings.saveInputFlow.first())
    }

    @Test
    fun learnedPhraseAndPrediction() = runBlocking {
        LexiconQueries.recordTermUsage(c.pinyinLearningDao, " 你好 ", 1L)
        LexiconQueries.recordTermUsage(c.pinyinLearningDao, "你好", 2L)
        LexiconQueries.recordTermUsage(c.pinyinLearningDao, "世界", 3L)
        LexiconQueries.recordPrediction(c.predictionLearningDao, "你", "好", 4L)
        LexiconQueries.recordPrediction(c.predictionLearningDao, "你", "好", 5L)
        // " 你好 " and "你好" count as one term, so it has count 2 and the later time 2. Rows come
        // highest count first.
        assertEquals(listOf(PinyinLearning("你好", 2, 2L), PinyinLearning("世界", 1, 3L)), LexiconQueries.loadTopLearnedTerms(c.pinyinLearningDao))
        // Recording the same pair twice gives count 2 and keeps the later time 5.
        assertEquals(PredictionLearning("你", "好", 2, 5L), c.predictionLearningDao.findPair("你", "好"))
    }

    @Test
    fun clipboardKeepsOneDayAndNewest20() = runBlocking {
        val day = 86_400_000L
        LexiconQueries.pruneStaleEntries(c.clipboardDao, "old", 1L)
        // t1 to t21 are copied at day+1 to day+21, all at least a day after old at time 1.
        for (i in 1..21) LexiconQueries.pruneStaleEntries(c.clipboardDao, "t$i", day + i)
        LexiconQueries.pruneStaleEntries(c.clipboardDao, "t5", day + 30)
        val rows = c.clipboardDao.recent(50).map { it.content }
        // "old" expired a day after it was copied, t1 fell out of the newest 20, t5 moved to the top.
        assertEquals(listOf(5, *(21 downTo 6).toList().toTypedArray(), 4, 3, 2).map { "t$it" }, rows)
    }

    @Test
    fun lexiconTermAndTypingWordAddedAndDeleted() = runBlocking {
        c.termDao.insert(LexiconTerm("Weike", "微课"))
        c.termDao.insert(LexiconTerm("alpha", "a"))
        c.requestDao.insert(LexiconRequest("输入法", "shurufa", 7L))
        // alpha precedes Weike, so the order ignores case; plain code-point order would put the
        // capital W first.
        assertEquals(listOf("alpha", "Weike"), c.lexiconDao.getAll())
        assertEquals(listOf(LexiconRequest("输入法", "shurufa", 7L)), c.typingDictionaryDao.listRequests())
        // Deleting through modelProfileRepository removes the term from the same table that
        // lexiconDao reads.
        c.modelProfileRepository.deleteTerm("Weike")
        c.typingDictionaryDao.deleteRequest("输入法")
        assertEquals(listOf(LexiconTerm("alpha", "a")), c.lexiconDao.queryLexicon())
        assertEquals(emptyList<LexiconRequest>(), c.typingDictionaryDao.listRequests())
    }

    @Test
    fun usageStatsAddUp() = runBlocking {
        LexiconQueries.trimHistory(c.usageStatsDao, 1500L, 3L)
        LexiconQueries.trimHistory(c.usageStatsDao, 500L, -2L)
        // The durations add up to 1500 + 500 = 2000, while the -2 leaves the third field at 3.
        assertEquals(UsageStats(0, 2000L, 3L), c.usageStatsDao.read())
    }

    @Test
    fun inputHistoryInsertListClear() = runBlocking {
        c.inputHistoryDao.insert(InputHistory(0L, "reply", "好的", "在吗", 1L))
        c.inputHistoryDao.insert(InputHistory(0L, "dictation", "你好", null, 2L))
        // Rows come newest first, so the row at time 2 precedes the row at time 1.
        assertEquals(listOf("你好", "好的"), c.inputHistoryDao.recent().map { it.content })
        c.inputHistoryDao.clearAll()
        assertEquals(0, c.inputHistoryDao.recent().size)
    }

    @Test
    fun modelProfileAssignedToSlot() {
        val repo = c.settingsRepository.modelProfileDao
        val saved = repo.saveModel(null, " ", ModelEndpointConfig("https://localhost/v1", " k1 ", "m1", SchemaSelection.CUSTOM, true))
        repo.setSlotModel(ModelSlot.VISION, saved.id)
        val config = repo.getSlotModelConfig(ModelSlot.VISION)
        // The blank name falls back to the model name m1, and the key is trimmed to k1.
        assertEquals(listOf("m1", "k1", "https://localhost/v1"), listOf(saved.name, config.apiKey, config.url))
        assertEquals(true, config.thinkingEnabled)
    }

    @Test
    fun loginSessionStored() {
        c.authStore.save("tok", AppUser("u1", "13800000000", 1L, 2L))
        val again = AppContainer(RuntimeEnvironment.getApplication())
        // A second container reads the session the first one saved.
        assertEquals("tok", again.preferences.readToken())
        assertEquals(AppUser("u1", "13800000000", 1L, 2L), again.accounts.currentUser())
    }

    @Test
    fun olderDatabaseKeepsItsRows() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // Clears the shared instance so the container opens the file written below, not a database
        // already open.
        LexiconDatabase.instance = null
        val file = app.getDatabasePath("weike_lexicon.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE lexicon (term TEXT NOT NULL PRIMARY KEY)")
            it.execSQL("INSERT INTO lexicon VALUES ('旧词')")
            // The file is version 3 with only a term column; opening it must keep the row and
            // supply an empty second field.
            it.version = 3
        }
        val old = AppContainer(app)
        assertEquals(listOf(LexiconTerm("旧词", "")), old.lexiconDao.queryLexicon())
        LexiconQueries.recordTermUsage(old.pinyinLearningDao, "新词", 1L)
        // The learning table also works on the upgraded file.
        assertEquals(1, LexiconQueries.loadTopLearnedTerms(old.pinyinLearningDao).size)
    }

    @Test(expected = IllegalArgumentException::class)
    fun slotRejectsUnknownModel() {
        // An id with no saved profile is refused with IllegalArgumentException.
        c.settingsRepository.modelProfileDao.setSlotModel(ModelSlot.REPLY, "gone")
    }

    @Test
    fun blankTokenIsNoSession() {
        c.authStore.save(" ", AppUser("u1", "13800000000", 1L, 2L))
        // A blank token counts as no session, so there is no current user.
        assertEquals(null, c.accounts.currentUser())
    }
}
