package app.assistant2

/**
 * Learned context-to-target predictions (prediction_learning). Implemented by CallDispatcher.
 */
interface PredictionLearningDao {
    /** The row for this context and target, or null. */
    suspend fun findPair(context: String, target: String): PredictionLearning?

    /** Inserts the entry, replacing the row with the same context and target. */
    suspend fun upsert(entry: PredictionLearning)

    /** Keeps the limit most used pairs and deletes the rest. */
    suspend fun trim(limit: Int)
}

/** The name LexiconQueries uses. */
typealias PredictionDao = PredictionLearningDao
