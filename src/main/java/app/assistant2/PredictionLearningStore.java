package app.assistant2;

/**
 * The clipboard DAO as the suspended frame of LexiconQueries.pruneStaleEntries
 * (PredictionLearningContinuation.learning) holds it. ClipboardDao implements it.
 */
public interface PredictionLearningStore {
}
