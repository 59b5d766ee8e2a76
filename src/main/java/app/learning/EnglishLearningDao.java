package app.learning;

import app.assistant2.DatabaseInserter;

import com.weike.ime.data.LexiconDatabase_Impl;

/**
 * The english_learning DAO. DaoCallable kind 3 inserts through learningInserter and kind 4 reads
 * rows; both reach the database through __db, LexiconReloader through db.
 */
public final class EnglishLearningDao implements app.assistant2.EnglishLearningDao {
    public final LexiconDatabase_Impl __db;
    public final LexiconDatabase_Impl db;
    public final DatabaseInserter learningInserter;

    public EnglishLearningDao(LexiconDatabase_Impl database) {
        this.__db = database;
        this.db = database;
        this.learningInserter = new DatabaseInserter(database, 1);
    }
}
