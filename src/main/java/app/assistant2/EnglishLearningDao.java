package app.assistant2;

/**
 * Learned English words (english_learning). Implemented by app.learning.EnglishLearningDao;
 * callers read its rows with DaoCallable kinds 3 and 4.
 */
public interface EnglishLearningDao {
}
