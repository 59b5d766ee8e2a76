package app.assistant2

/**
 * Learned pinyin terms (pinyin_learning). Implemented by CallDispatcher.
 */
interface PinyinLearningDao {
    /** The limit most used terms; equal counts put the most recently used first. */
    suspend fun topTerms(limit: Int): List<PinyinLearning>

    /** The row for exactly this term, or null. */
    suspend fun findExact(term: String): PinyinLearning?

    /** Inserts the entry, replacing the row with the same term. */
    suspend fun upsert(entry: PinyinLearning)

    /** Keeps the limit most used terms and deletes the rest. */
    suspend fun trim(limit: Int)
}
