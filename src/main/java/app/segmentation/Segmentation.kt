package app.segmentation

import com.huaban.analysis.jieba.JiebaSegmenter
import com.huaban.analysis.jieba.JiebaSegmenter.SegMode
import com.huaban.analysis.jieba.WordDictionary
import java.nio.file.Files

enum class SearchMode { SEARCH, INDEX }

/** One piece of a segmented text; [matched] when it is a word of the loaded lexicon. */
class Segment(val text: String, val matched: Boolean)

/**
 * Word segmentation for voice post-processing: jieba (com.huaban jieba-analysis) with the user's
 * lexicon loaded as a user dictionary (with [segment] of a word list); a piece is [Segment.matched]
 * when it is a word of that lexicon.
 */
class Jieba {
    private val segmenter by lazy { JiebaSegmenter() }

    @Volatile
    private var words: Set<String> = emptySet()

    fun segment(lexicon: List<String>) {
        val fresh = lexicon.filter { it.isNotBlank() && it.none(Char::isWhitespace) }.toSet()
        val added = fresh - words
        words = fresh
        if (added.isEmpty()) return
        val file = Files.createTempFile("lexicon", ".dict")
        try {
            Files.write(file, added.map { "$it $USER_WORD_FREQ" })
            WordDictionary.getInstance().loadUserDict(file)
        } finally {
            Files.deleteIfExists(file)
        }
    }

    fun segment(text: String, mode: SearchMode): List<Segment> =
        segmenter.process(text, if (mode == SearchMode.SEARCH) SegMode.SEARCH else SegMode.INDEX)
            .map { Segment(it.word, it.word in words) }

    /** A stutter (the same piece twice in a row) or a filler sound asks for a model correction. */
    fun needsCorrection(text: String): Boolean {
        val pieces = segment(text, SearchMode.SEARCH).map { it.text }.filter { it.isNotBlank() }
        return pieces.any { FILLER.matches(it) } || pieces.zipWithNext().any { (a, b) -> a == b && a.length > 1 }
    }

    companion object {
        private val FILLER = Regex("[嗯呃额]+|那个那个")
        /** High enough that a lexicon word stays one piece against jieba's own words. */
        private const val USER_WORD_FREQ = 100000
    }
}

/** Checks and repairs on a transcription that run without a model. */
object TextProcessing {
    private val SPELLED = Regex("(?<![A-Za-z])[A-Za-z](?: [A-Za-z]){2,}(?![A-Za-z])")

    /** Letters spelled out one by one ("a p p") need the Latin repair of a deep polish. */
    fun needsLatinRepair(text: String): Boolean = SPELLED.containsMatchIn(text)

    /** The local correction of [raw]: spelled letters joined into the word, else [local] as given. */
    fun postCorrectionize(raw: String, local: String): String =
        SPELLED.replace(local.ifBlank { raw }) { it.value.replace(" ", "") }
}
