package app.keyboard

import android.content.Context
import app.assistant2.KeyboardLayout
import app.assistant2.LexiconTerm
import app.assistant2.PinyinLearning
import com.osfans.trime.core.Rime
import java.io.File
import java.util.concurrent.Executors
import kotlin.math.ln
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex

/**
 * The service's pinyin decoder (its `pinyinDecoder`): librime behind one thread and one mutex.
 * Every Rime call of the Rime* tasks runs inside [execute], so keys, selections and state reads
 * never interleave. The state handed to the keyboard is rebuilt from Rime's context each time.
 */
class PinyinEngine(context: Context) {
    @JvmField val appContext: Context = context.applicationContext ?: context
    @JvmField val sharedDataDir = File(File(appContext.filesDir, "rime"), "shared")
    @JvmField val userDataDir = File(File(appContext.filesDir, "rime"), "user")
    @JvmField val mutex = Mutex()

    // The "Vertick-Rime" thread of RimeThreadFactory mode 0.
    @JvmField val dispatcher: CoroutineDispatcher = Executors.newSingleThreadExecutor(RimeThreadFactory(0)).asCoroutineDispatcher()

    /** Rime is started with a schema selected. The one ready flag; the other names are aliases. */
    @JvmField var initialized = false
    var isRimeReady: Boolean
        get() = initialized
        set(value) { initialized = value }
    var ready: Boolean
        get() = initialized
        set(value) { initialized = value }

    /** The nine-key spelling picked from the spelling tabs ("" = none): the composing choice. */
    @JvmField var input = ""
    @JvmField var spellings: Set<String> = emptySet()
    @JvmField var learnings: Map<String, PinyinLearning> = emptyMap()

    @JvmField var statusText = "离线词典未加载"
    var statusMessage: String
        get() = statusText
        set(value) { statusText = value }

    @JvmField var keyboardLayout: KeyboardLayout = KeyboardLayout.FULL_KEY

    /** Runs a Rime* task locked on the Rime thread; a task returning no state gets the current one. */
    suspend fun execute(block: Function0<*>): PinyinSessionState = runLocked {
        block.invoke() as? PinyinSessionState ?: currentState()
    }

    /** Reads Rime's composition, menu and pending commit (which it takes). */
    fun currentState(): PinyinSessionState {
        if (!initialized) {
            return PinyinSessionState()
        }
        val context = Rime.getRimeContext()
        val committed = Rime.getRimeCommit()
        val all = context.candidates.mapIndexed { index, candidate ->
            PinyinCandidate(candidate.text, candidate.weight.toDouble(), index, false, candidate.comment)
        }
        val options = if (Rime.getRimeStatus().schemaId == "weike_t9") {
            all.map { it.reading.substringBefore(' ') }.filter { it.isNotEmpty() }.distinct()
        } else {
            emptyList()
        }
        val picked = if (input in options) input else ""
        // A picked spelling keeps only its candidates; index still points into Rime's menu.
        val shown = if (picked.isEmpty()) all else all.filter { it.reading.substringBefore(' ') == picked }
        return PinyinSessionState(context.preedit, learned(shown), committed, context.input, options, picked)
    }

    /**
     * Learned terms rank higher, as CandidateComparator2 kind 3 ranks them: weight + 250000 *
     * ln(useCount + 1). A learned candidate moves up past the neighbours in Rime's menu that score
     * less and have as many syllables (never past a longer match); the others keep Rime's order.
     */
    private fun learned(candidates: List<PinyinCandidate>): List<PinyinCandidate> {
        val ranked = ArrayList<PinyinCandidate>(candidates.size)
        for (candidate in candidates) {
            var at = ranked.size
            if (candidate.text in learnings) {
                while (at > 0 && syllables(ranked[at - 1]) == syllables(candidate) && score(ranked[at - 1]) < score(candidate)) at--
            }
            ranked.add(at, candidate)
        }
        return ranked
    }

    private fun score(candidate: PinyinCandidate): Double =
        candidate.score + (learnings[candidate.text]?.let { (ln(it.useCount + 1.0) * 250000).toInt() } ?: 0)

    private fun syllables(candidate: PinyinCandidate) = candidate.reading.count { it == ' ' }

    fun buildState(): PinyinSessionState = currentState()

    fun snapshotState(): PinyinSessionState = currentState()

    /** Starts Rime on the installed tables plus the user's pinyin-annotated terms. */
    suspend fun start(terms: List<*>?, typingDictionary: List<*>?, learning: Any?): Boolean = runLocked {
        learnings = (learning as? Iterable<*>)?.filterIsInstance<PinyinLearning>()?.associateBy { it.term }.orEmpty()
        deploy(terms, typingDictionary)
    }

    suspend fun updateTerms(terms: List<*>?, typingDictionary: List<*>?): Boolean = runLocked {
        deploy(terms, typingDictionary)
    }

    suspend fun setKeyboardLayout(layout: KeyboardLayout) {
        runLocked {
            keyboardLayout = layout
            input = ""
            if (initialized && Rime.selectRimeSchema(schemaFor(layout))) {
                Rime.clearRimeComposition()
            }
        }
    }

    suspend fun exitRime() = coroutineScope { ExitRimeContinuation(this@PinyinEngine)(this) }

    /** Selects the schema of the current layout; true when Rime has it. */
    fun initializeRime(): Boolean = Rime.selectRimeSchema(schemaFor(keyboardLayout))

    /**
     * Copies Rime's data into the shared data dir: the built-in schemas and table shipped as assets
     * (rime/), then the bundle directory (an installed package), if any, over them. Existing files
     * stay unless overwrite; a bundle keeps the built-in files it does not replace.
     */
    fun copyAssets(bundle: Any?, overwrite: Boolean): Boolean {
        sharedDataDir.mkdirs()
        for (name in appContext.assets.list(ASSETS).orEmpty()) {
            val target = File(sharedDataDir, name)
            if ((overwrite && bundle == null) || !target.exists()) {
                appContext.assets.open("$ASSETS/$name").use { input -> target.outputStream().use { input.copyTo(it) } }
            }
        }
        val source = bundle as? File ?: return true
        if (!source.isDirectory) return false
        return source.copyRecursively(sharedDataDir, overwrite) { _, error ->
            if (error is FileAlreadyExistsException) OnErrorAction.SKIP else throw error
        }
    }

    private fun schemaFor(layout: KeyboardLayout) =
        if (layout == KeyboardLayout.NINE_KEY) "weike_t9" else "weike_pinyin"

    private fun deploy(terms: List<*>?, typingDictionary: List<*>?): Boolean {
        initialized = false
        val loaded = runCatching {
            sharedDataDir.mkdirs()
            userDataDir.mkdirs()
            writeUserTerms(terms.orEmpty() + typingDictionary.orEmpty())
            Rime.startupRime(sharedDataDir.absolutePath, userDataDir.absolutePath, VERSION, false)
            initializeRime()
        }.getOrDefault(false)
        initialized = loaded
        statusText = if (loaded) "Rime-Ice 基础词典已就绪" else "词典加载失败"
        return loaded
    }

    // Terms whose hint is a pinyin reading become a Rime table in the user dir.
    private fun writeUserTerms(items: List<*>) {
        val lines = items.filterIsInstance<LexiconTerm>()
            .filter { it.term.isNotBlank() && it.hint.matches(Regex("[a-z]+( [a-z]+)*")) }
            .joinToString("") { "${it.term}\t${it.hint}\t1000\n" }
        val file = File(userDataDir, "weike_terms.dict.yaml")
        if (lines.isEmpty()) file.delete()
        else file.writeText("---\nname: weike_terms\nversion: \"1\"\n...\n$lines")
    }

    private companion object {
        const val VERSION = "weike-rime-ice-base-prebuilt-2026.07.20.6"
        const val ASSETS = "rime"
    }
}
