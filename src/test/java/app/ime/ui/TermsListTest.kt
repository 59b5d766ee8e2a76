/*
 * Opens MainActivity, writes a term straight into the lexicon DAO, and waits for activity.terms to
 * list it.
 */
package app.ime.ui

import android.os.Looper
import app.assistant2.LexiconTerm
import app.assistant2.insert
import com.weike.ime.MainActivity
import com.weike.ime.data.LexiconDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** 专业词库 follows the lexicon table (LexiconLoader): a term stored elsewhere, e.g. by the keyboard, is listed without a reload. */
@RunWith(RobolectricTestRunner::class)
class TermsListTest {
    @Test
    fun termStoredElsewhereIsListed() {
        // Clears the shared database so the activity opens a fresh one.
        LexiconDatabase.instance = null
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runBlocking { activity.container.lexiconDao.insert(LexiconTerm("私域流量", "")) }
        // Polls up to 200 times, running queued main-looper work and sleeping 15 ms each time,
        // about 3 seconds in all. It returns as soon as the term appears.
        repeat(200) {
            if (activity.terms.any { it.term == "私域流量" }) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(15)
        }
        assertTrue(activity.terms.any { it.term == "私域流量" })
    }
}
