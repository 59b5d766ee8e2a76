package com.weike.ime.data;

import androidx.room.RoomDatabase;

import app.assistant2.ClipboardDao;
import app.assistant2.DaoMarker;
import app.assistant2.InputHistoryDao;
import app.assistant2.LexiconDao;
import app.assistant2.LexiconDatabaseProvider;
import app.assistant2.PinyinLearningDao;
import app.assistant2.PredictionLearningDao;
import app.assistant2.UsageStatsDao;

/**
 * The local lexicon and learning database ("weike_lexicon.db", version 9). Built once by
 * Companion.provideDatabase; Room instantiates LexiconDatabase_Impl.
 */
public abstract class LexiconDatabase extends RoomDatabase {
    /**
     * The shared instance, set by LexiconDatabaseProvider after the database is built.
     */
    public static volatile LexiconDatabase instance;

    public static final LexiconDatabaseProvider Companion = new LexiconDatabaseProvider();

    public abstract LexiconDao lexiconDao();

    public abstract app.learning.EnglishLearningDao englishLearningDao();

    public abstract PinyinLearningDao pinyinLearningDao();

    public abstract PredictionLearningDao predictionLearningDao();

    /**
     * The typing dictionary DAO; callers cast it to ModelProfileRepository.
     */
    public abstract DaoMarker typingDictionaryDao();

    public abstract UsageStatsDao usageStatsDao();

    public abstract InputHistoryDao inputHistoryDao();

    public abstract ClipboardDao clipboardDao();
}
