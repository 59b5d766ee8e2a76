package app.assistant2;

/**
 * The prediction learning DAO as the suspended frame of LexiconQueries.recordPrediction
 * (PredictionLearningSaveContinuation.learning) holds it. CallDispatcher implements it.
 */
public interface PredictionRecordStore extends PredictionLearningDao {
}
