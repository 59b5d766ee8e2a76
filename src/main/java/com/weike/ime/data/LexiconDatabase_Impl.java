/*
 * Implements the Room database for the lexicon by hand, with the schema held in three arrays that
 * must agree: TABLE_NAMES, CREATE_TABLES and COLUMNS. Room calls createOpenHelper, which wraps
 * SchemaDelegate in LexiconOpenHelper; on each open, a database whose stored identity hash differs
 * is first repaired with repairSchema, and its hash is rewritten once findMissingColumns finds
 * nothing missing. The delegate then creates, drops or validates tables, and validation checks
 * only that columns exist. Each DAO getter builds its DAO once per database instance and shares it
 * between threads.
 */
package com.weike.ime.data;

import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.assistant2.ClipboardDao;
import app.assistant2.DaoMarker;
import app.assistant2.EnglishLearningDao;
import app.assistant2.InputHistoryDao;
import app.assistant2.LexiconDao;
import app.assistant2.ModelProfileRepository;
import app.assistant2.PinyinLearningDao;
import app.assistant2.PredictionLearningDao;
import app.assistant2.UsageStatsDao;
import app.net.dispatch.CallDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hand-written in place of Room's generated implementation: the DAO implementations are shared
 * classes that take this database and a variant. Room.databaseBuilder finds this class by name.
 */
public final class LexiconDatabase_Impl extends LexiconDatabase {
    /**
     * Handed to SchemaDelegate and through it to RoomOpenHelper as the schema version that decides
     * between creating, migrating or just opening the file.
     */
    public static final int VERSION = 9;

    /**
     * MD5 of CREATE_TABLES joined by newlines. Change it together with the schema.
     */
    public static final String IDENTITY_HASH = "d98c85540352f2f8475f3dc0a99d52cd";

    /**
     * Used by the invalidation tracker, clearAllTables and dropAllTables, so a new table must be
     * added here as well as to CREATE_TABLES and COLUMNS.
     */
    public static final String[] TABLE_NAMES = {
            "clipboard_history", "english_learning", "input_history", "lexicon",
            "pinyin_learning", "prediction_learning", "typing_dictionary", "usage_stats"};

    /**
     * One statement per table, in TABLE_NAMES order. IF NOT EXISTS lets the migrations reuse them.
     */
    public static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS `clipboard_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `english_learning` (`term` TEXT NOT NULL, `useCount` INTEGER NOT NULL, `lastUsedAt` INTEGER NOT NULL, PRIMARY KEY(`term`))",
            "CREATE TABLE IF NOT EXISTS `input_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `content` TEXT NOT NULL, `question` TEXT, `createdAt` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `lexicon` (`term` TEXT NOT NULL, `hint` TEXT NOT NULL, PRIMARY KEY(`term`))",
            "CREATE TABLE IF NOT EXISTS `pinyin_learning` (`term` TEXT NOT NULL, `useCount` INTEGER NOT NULL, `lastUsedAt` INTEGER NOT NULL, PRIMARY KEY(`term`))",
            "CREATE TABLE IF NOT EXISTS `prediction_learning` (`context` TEXT NOT NULL, `target` TEXT NOT NULL, `useCount` INTEGER NOT NULL, `lastUsedAt` INTEGER NOT NULL, PRIMARY KEY(`context`, `target`))",
            "CREATE TABLE IF NOT EXISTS `typing_dictionary` (`term` TEXT NOT NULL, `hint` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`term`))",
            "CREATE TABLE IF NOT EXISTS `usage_stats` (`id` INTEGER NOT NULL, `dictationDurationMs` INTEGER NOT NULL, `dictationUnits` INTEGER NOT NULL, PRIMARY KEY(`id`))"};

    /**
     * Every column the DAO SQL uses: table, column, and the definition ALTER TABLE ADD COLUMN uses
     * for it. Key columns have none, since SQLite cannot add them to an existing table.
     */
    public static final String[][] COLUMNS = {
            {"clipboard_history", "id", null},
            {"clipboard_history", "content", "TEXT NOT NULL DEFAULT ''"},
            {"clipboard_history", "createdAt", "INTEGER NOT NULL DEFAULT 0"},
            {"english_learning", "term", null},
            {"english_learning", "useCount", "INTEGER NOT NULL DEFAULT 0"},
            {"english_learning", "lastUsedAt", "INTEGER NOT NULL DEFAULT 0"},
            {"input_history", "id", null},
            {"input_history", "type", "TEXT NOT NULL DEFAULT ''"},
            {"input_history", "content", "TEXT NOT NULL DEFAULT ''"},
            {"input_history", "question", "TEXT"},
            {"input_history", "createdAt", "INTEGER NOT NULL DEFAULT 0"},
            {"lexicon", "term", null},
            {"lexicon", "hint", "TEXT NOT NULL DEFAULT ''"},
            {"pinyin_learning", "term", null},
            {"pinyin_learning", "useCount", "INTEGER NOT NULL DEFAULT 0"},
            {"pinyin_learning", "lastUsedAt", "INTEGER NOT NULL DEFAULT 0"},
            {"prediction_learning", "context", null},
            {"prediction_learning", "target", null},
            {"prediction_learning", "useCount", "INTEGER NOT NULL DEFAULT 0"},
            {"prediction_learning", "lastUsedAt", "INTEGER NOT NULL DEFAULT 0"},
            {"typing_dictionary", "term", null},
            {"typing_dictionary", "hint", "TEXT NOT NULL DEFAULT ''"},
            {"typing_dictionary", "createdAt", "INTEGER NOT NULL DEFAULT 0"},
            {"usage_stats", "id", null},
            {"usage_stats", "dictationDurationMs", "INTEGER NOT NULL DEFAULT 0"},
            {"usage_stats", "dictationUnits", "INTEGER NOT NULL DEFAULT 0"}};

    /**
     * DAO caches filled lazily by the getters below; volatile lets the unlocked first read see a
     * fully built DAO published by another thread.
     */
    private volatile LexiconDao _lexiconDao;
    private volatile app.learning.EnglishLearningDao _englishLearningDao;
    private volatile PinyinLearningDao _pinyinLearningDao;
    private volatile PredictionLearningDao _predictionLearningDao;
    private volatile DaoMarker _typingDictionaryDao;
    private volatile UsageStatsDao _usageStatsDao;
    private volatile InputHistoryDao _inputHistoryDao;
    private volatile ClipboardDao _clipboardDao;

    /**
     * Creates missing tables and adds missing non-key columns. Safe to run on any version of the
     * schema; used by every migration and before adopting a database created elsewhere.
     */
    public static void repairSchema(SupportSQLiteDatabase db) {
        // Tables are created first so that TableInfo.read below finds every table; an ALTER TABLE
        // on a table that does not exist would fail.
        for (String sql : CREATE_TABLES) {
            db.execSQL(sql);
        }
        // One TableInfo per table, read once; it is not re-read after an ALTER, which is harmless
        // because each column appears only once in COLUMNS.
        Map<String, TableInfo> tables = new HashMap<>();
        for (String[] column : COLUMNS) {
            TableInfo info = tables.get(column[0]);
            if (info == null) {
                info = TableInfo.read(db, column[0]);
                tables.put(column[0], info);
            }
            // Key columns carry a null definition and are skipped. For example, a lexicon table
            // holding only term gets "ALTER TABLE `lexicon` ADD COLUMN `hint` TEXT NOT NULL
            // DEFAULT ''", and its existing rows read ''. SQLite refuses to add a NOT NULL column
            // without a default, which is why every NOT NULL definition has one.
            if (column[2] != null && !info.columns.containsKey(column[1])) {
                db.execSQL("ALTER TABLE `" + column[0] + "` ADD COLUMN `" + column[1] + "` " + column[2]);
            }
        }
    }

    /**
     * Lists the columns in COLUMNS that the database lacks, or returns null when none is missing.
     */
    public static String findMissingColumns(SupportSQLiteDatabase db) {
        // Unlike repairSchema, this checks key columns too and changes nothing, so a table that
        // does not exist reports every one of its columns.
        Map<String, TableInfo> tables = new HashMap<>();
        List<String> missing = new ArrayList<>();
        for (String[] column : COLUMNS) {
            TableInfo info = tables.get(column[0]);
            if (info == null) {
                info = TableInfo.read(db, column[0]);
                tables.put(column[0], info);
            }
            if (!info.columns.containsKey(column[1])) {
                missing.add(column[0] + "." + column[1]);
            }
        }
        // With one gap the message reads "Missing columns: [lexicon.hint]"; null stands for a
        // complete schema, as onValidateSchema and LexiconOpenHelper expect.
        return missing.isEmpty() ? null : "Missing columns: " + missing;
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // LexiconOpenHelper sits between SQLite and SchemaDelegate so that its hash repair runs
        // before Room's own open logic.
        SupportSQLiteOpenHelper.Callback callback = new LexiconOpenHelper(config, new SchemaDelegate());
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(config.context)
                .name(config.name)
                .callback(callback)
                .build();
        // The factory comes from the builder's configuration, so the database name and the helper
        // implementation are chosen there.
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views, so both maps are empty; observers can watch only the
        // tables listed in TABLE_NAMES.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLE_NAMES);
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, where this blocking work must not run.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Every table is emptied in one transaction, so a failure partway leaves all rows in
            // place.
            super.beginTransaction();
            for (String table : TABLE_NAMES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run in finally, after the transaction has ended; SQLite
            // cannot VACUUM inside a transaction, so it is skipped when an outer transaction is
            // still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * No DAO needs a type converter.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Room compares these keys with the DAO classes it is asked to build converters for; every
        // list is empty.
        HashMap<Class<?>, List<Class<?>>> converters = new HashMap<>();
        converters.put(LexiconDao.class, Collections.emptyList());
        converters.put(EnglishLearningDao.class, Collections.emptyList());
        converters.put(PinyinLearningDao.class, Collections.emptyList());
        converters.put(PredictionLearningDao.class, Collections.emptyList());
        converters.put(DaoMarker.class, Collections.emptyList());
        converters.put(UsageStatsDao.class, Collections.emptyList());
        converters.put(InputHistoryDao.class, Collections.emptyList());
        converters.put(ClipboardDao.class, Collections.emptyList());
        return converters;
    }

    /**
     * ModelProfileRepository built with the default variant.
     */
    @Override
    public LexiconDao lexiconDao() {
        // Double-checked lazy creation: the unlocked read covers the common case, and the second
        // check under the lock keeps two threads from each building a DAO. Each getter below
        // follows the same pattern.
        if (_lexiconDao != null) {
            return _lexiconDao;
        }
        synchronized (this) {
            if (_lexiconDao == null) {
                _lexiconDao = new ModelProfileRepository(this, 1);
            }
            return _lexiconDao;
        }
    }

    @Override
    public app.learning.EnglishLearningDao englishLearningDao() {
        if (_englishLearningDao != null) {
            return _englishLearningDao;
        }
        synchronized (this) {
            if (_englishLearningDao == null) {
                // Takes only the database, unlike the CallDispatcher DAOs, which also take a
                // variant constant.
                _englishLearningDao = new app.learning.EnglishLearningDao(this);
            }
            return _englishLearningDao;
        }
    }

    @Override
    public PinyinLearningDao pinyinLearningDao() {
        if (_pinyinLearningDao != null) {
            return _pinyinLearningDao;
        }
        synchronized (this) {
            if (_pinyinLearningDao == null) {
                _pinyinLearningDao = new CallDispatcher(this, CallDispatcher.PINYIN_LEARNING);
            }
            return _pinyinLearningDao;
        }
    }

    @Override
    public PredictionLearningDao predictionLearningDao() {
        if (_predictionLearningDao != null) {
            return _predictionLearningDao;
        }
        synchronized (this) {
            if (_predictionLearningDao == null) {
                _predictionLearningDao = new CallDispatcher(this, CallDispatcher.PREDICTION_LEARNING);
            }
            return _predictionLearningDao;
        }
    }

    @Override
    public DaoMarker typingDictionaryDao() {
        if (_typingDictionaryDao != null) {
            return _typingDictionaryDao;
        }
        synchronized (this) {
            if (_typingDictionaryDao == null) {
                // Variant 2; base-class callers cast the result to ModelProfileRepository.
                _typingDictionaryDao = new ModelProfileRepository(this, 2);
            }
            return _typingDictionaryDao;
        }
    }

    /**
     * ModelProfileRepository built with variant 3.
     */
    @Override
    public UsageStatsDao usageStatsDao() {
        if (_usageStatsDao != null) {
            return _usageStatsDao;
        }
        synchronized (this) {
            if (_usageStatsDao == null) {
                _usageStatsDao = new ModelProfileRepository(this, 3);
            }
            return _usageStatsDao;
        }
    }

    @Override
    public InputHistoryDao inputHistoryDao() {
        if (_inputHistoryDao != null) {
            return _inputHistoryDao;
        }
        synchronized (this) {
            if (_inputHistoryDao == null) {
                _inputHistoryDao = new CallDispatcher(this, CallDispatcher.INPUT_HISTORY);
            }
            return _inputHistoryDao;
        }
    }

    @Override
    public ClipboardDao clipboardDao() {
        if (_clipboardDao != null) {
            return _clipboardDao;
        }
        synchronized (this) {
            if (_clipboardDao == null) {
                _clipboardDao = new ClipboardDao(this);
            }
            return _clipboardDao;
        }
    }

    /**
     * Creates, drops and checks the tables, and wires the database into Room when it opens.
     */
    private final class SchemaDelegate extends RoomOpenHelper.Delegate {
        SchemaDelegate() {
            // Passes VERSION on; RoomOpenHelper compares it with the file's stored version to
            // choose create or migrate.
            super(VERSION);
        }

        @Override
        public void createAllTables(SupportSQLiteDatabase db) {
            for (String sql : CREATE_TABLES) {
                db.execSQL(sql);
            }
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Row 42 holds the identity hash that LexiconOpenHelper.readIdentityHash later reads
            // and that Room's identity check compares.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[] {IDENTITY_HASH});
        }

        @Override
        public void dropAllTables(SupportSQLiteDatabase db) {
            for (String table : TABLE_NAMES) {
                db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
            }
            // Callbacks are told of a destructive migration only after every table has been
            // dropped.
            List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
            if (callbacks != null) {
                for (RoomDatabase.Callback callback : callbacks) {
                    callback.onDestructiveMigration(db);
                }
            }
        }

        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
            if (callbacks != null) {
                for (RoomDatabase.Callback callback : callbacks) {
                    callback.onCreate(db);
                }
            }
        }

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            // mDatabase and the invalidation tracker must be set before any DAO queries the
            // database or observers are notified.
            mDatabase = db;
            internalInitInvalidationTracker(db);
            List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
            if (callbacks != null) {
                for (RoomDatabase.Callback callback : callbacks) {
                    callback.onOpen(db);
                }
            }
        }

        @Override
        public void onPreMigrate(SupportSQLiteDatabase db) {
            // Room's usual step before migrations run; it drops FTS sync triggers.
            DBUtil.dropFtsSyncTriggers(db);
        }

        @Override
        public void onPostMigrate(SupportSQLiteDatabase db) {
        }

        /**
         * Checks only that every column the DAO SQL uses exists; older databases may differ in
         * types and constraints.
         */
        @Override
        public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Passing the message from findMissingColumns lets a failed validation name the absent
            // columns.
            String missing = findMissingColumns(db);
            return new RoomOpenHelper.ValidationResult(missing == null, missing);
        }
    }

    /**
     * A database already at version 9 may carry another identity hash (for example one written by
     * an earlier build). Its schema is repaired and, once every column is there, its hash is
     * replaced, so Room's identity check does not reject it.
     */
    private static final class LexiconOpenHelper extends RoomOpenHelper {
        LexiconOpenHelper(DatabaseConfiguration config, RoomOpenHelper.Delegate delegate) {
            // Both the current and the legacy hash are IDENTITY_HASH, so Room's own check accepts
            // only the current hash.
            super(config, delegate, IDENTITY_HASH, IDENTITY_HASH);
        }

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            // A null hash, meaning no master table or no row 42, skips the repair and leaves a new
            // or non-Room file to Room's normal path.
            String storedHash = readIdentityHash(db);
            if (storedHash != null && !storedHash.equals(IDENTITY_HASH)) {
                repairSchema(db);
                // The hash is replaced only when nothing is missing, so a database that still
                // lacks columns keeps its old hash and reaches Room's check unchanged.
                if (findMissingColumns(db) == null) {
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[] {IDENTITY_HASH});
                }
            }
            // Runs after the repair so that Room reads the hash as rewritten above.
            super.onOpen(db);
        }

        private static String readIdentityHash(SupportSQLiteDatabase db) {
            // Checks sqlite_master first, because selecting from a missing room_master_table would
            // throw rather than return no rows.
            Cursor tables = db.query("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = 'room_master_table'");
            try {
                if (!tables.moveToFirst()) {
                    return null;
                }
            } finally {
                tables.close();
            }
            // Each cursor is closed in finally, whether or not a row is found.
            Cursor hash = db.query("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1");
            try {
                return hash.moveToFirst() ? hash.getString(0) : null;
            } finally {
                hash.close();
            }
        }
    }
}
