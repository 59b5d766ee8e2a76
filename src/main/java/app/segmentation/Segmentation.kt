package app.segmentation

enum class SearchMode { SEARCH, INDEX }

/** One piece of a segmented text; [matched] when it is a word of the loaded lexicon. */
class Segment(val text: String, val matched: Boolean)

/**
 * Word segmentation for voice post-processing: forward maximum matching against the user's lexicon
 * (loaded with [segment] of a word list); characters outside it stay single pieces.
 */
class Jieba {
    @Volatile
    private var words: Set<String> = emptySet()

    fun segment(lexicon: List<String>) {
        words = lexicon.filter { it.isNotBlank() }.toSet()
    }

    fun segment(text: String, mode: SearchMode): List<Segment> {
        val longest = words.maxOfOrNull { it.length } ?: 0
        val out = ArrayList<Segment>()
        var i = 0
        while (i < text.length) {
            val word = (minOf(longest, text.length - i) downTo 2).map { text.substring(i, i + it) }.firstOrNull { it in words }
            out.add(Segment(word ?: text.substring(i, i + 1), word != null || text.substring(i, i + 1) in words))
            i += word?.length ?: 1
        }
        return out
    }

    /** A stutter (the same piece twice in a row) or a filler sound asks for a model correction. */
    fun needsCorrection(text: String): Boolean {
        val pieces = segment(text, SearchMode.SEARCH).map { it.text }.filter { it.isNotBlank() }
        return FILLER.containsMatchIn(text) || pieces.zipWithNext().any { (a, b) -> a == b && a.length > 1 }
    }

    companion object {
        private val FILLER = Regex("[嗯呃额]+|那个那个")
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
