/*
 * Runs PinyinEngine end to end. After its assets are copied and Rime starts, typing nihao yields
 * 你好 as the first candidate, selecting it commits that text, and clearing empties the composition.
 * Each step runs through engine.execute, which hands back the resulting engine state.
 */
package app.keyboard

import com.osfans.trime.core.Rime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PinyinEngineTest {
    @Test
    fun typesNihaoAndCommitsTheChosenCandidate() = runBlocking {
        val engine = PinyinEngine(RuntimeEnvironment.getApplication())
        // The shipped schemas and table, as the keyboard deploys them before Rime starts.
        assertTrue(engine.copyAssets(null, true))
        assertTrue(engine.start(emptyList<Any>(), emptyList<Any>(), emptyList<Any>()))

        val typed = engine.execute(RimeKeyTask(engine, "nihao", 1))
        assertEquals("nihao", typed.rawComposition)
        val first = typed.candidates.first() as PinyinCandidate
        assertEquals("你好", first.text)

        // As ResultSupplier kind 1 selects a candidate.
        val chosen = engine.execute { Rime.selectRimeCandidate(first.index, true); engine.buildState() }
        assertEquals("你好", chosen.committedText)
        assertEquals("", engine.execute(RimeClearTask(engine, 2)).rawComposition)
    }
}
