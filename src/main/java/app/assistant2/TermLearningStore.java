package app.assistant2;

/**
 * The pinyin learning DAO as the suspended frame of LexiconQueries.recordTermUsage
 * (PinyinLearningContinuation.learning) holds it. CallDispatcher implements it.
 */
public interface TermLearningStore extends PinyinLearningDao {
}
