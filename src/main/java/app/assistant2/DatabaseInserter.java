/*
 * Holds one shared prepared INSERT for a single table, chosen by kind, and binds the entity
 * matching that table. createQuery supplies the SQL when SharedSQLiteStatement compiles the
 * statement, bind maps entity fields to parameters in column order, and insert combines acquire,
 * bind, execute and release. The kind must line up with the entity type that callers pass, because
 * bind casts purely by kind.
 */
package app.assistant2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DatabaseInserter extends SharedSQLiteStatement {
    /**
     * Controls both the SQL text and the cast in bind, so the two switches must keep the same
     * numbering: 0 clipboard, 1 english learning, 2 input history, 3 lexicon, 4 pinyin, 5
     * prediction, 6 typing dictionary, and anything else usage stats.
     */
    public final int kind;

    public DatabaseInserter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        // Called by SharedSQLiteStatement when it compiles a statement, so changing the text takes
        // effect for new statements only.
        switch (this.kind) {
            case 0:
                // nullif turns a bound id of 0 into NULL, so an item built with id 0 is inserted
                // without an explicit key; OR ABORT makes a key conflict throw rather than
                // overwrite.
                return "INSERT OR ABORT INTO `clipboard_history` (`id`,`content`,`createdAt`) VALUES (nullif(?, 0),?,?)";
            case 1:
                // OR REPLACE swaps out any row that conflicts on a unique key, so the bound
                // useCount must already be the new total; it is not added to the stored one.
                return "INSERT OR REPLACE INTO `english_learning` (`term`,`useCount`,`lastUsedAt`) VALUES (?,?,?)";
            case 2:
                // Same id rule as the clipboard insert: an id of 0 becomes NULL.
                return "INSERT OR ABORT INTO `input_history` (`id`,`type`,`content`,`question`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?)";
            case 3:
                return "INSERT OR REPLACE INTO `lexicon` (`term`,`hint`) VALUES (?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `pinyin_learning` (`term`,`useCount`,`lastUsedAt`) VALUES (?,?,?)";
            case 5:
                return "INSERT OR REPLACE INTO `prediction_learning` (`context`,`target`,`useCount`,`lastUsedAt`) VALUES (?,?,?,?)";
            case 6:
                return "INSERT OR REPLACE INTO `typing_dictionary` (`term`,`hint`,`createdAt`) VALUES (?,?,?)";
            default:
                // OR IGNORE leaves an existing row with the same id untouched, so re-inserting a
                // stats row cannot reset its totals; increments go through the UPDATE in
                // DeleteQueryAdapter, which targets id 0.
                return "INSERT OR IGNORE INTO `usage_stats` (`id`,`dictationDurationMs`,`dictationUnits`) VALUES (?,?,?)";
        }
    }

    /**
     * Parameter indexes are 1-based and follow the column order of the matching createQuery text;
     * nullable strings get bindNull, since bindString rejects null.
     */
    public final void bind(SupportSQLiteStatement eVar, Object obj) {
        switch (this.kind) {
            case 0:
                ClipboardItem clipboardItem = (ClipboardItem) obj;
                eVar.bindLong(1, clipboardItem.id);
                if (clipboardItem.content == null) {
                    eVar.bindNull(2);
                } else {
                    eVar.bindString(2, clipboardItem.content);
                }
                eVar.bindLong(3, clipboardItem.createdAt);
                return;
            case 1:
                LoadDataCoroutine loadDataCoroutine = (LoadDataCoroutine) obj;
                if (loadDataCoroutine.term == null) {
                    eVar.bindNull(1);
                } else {
                    eVar.bindString(1, loadDataCoroutine.term);
                }
                // The int useCount widens to a long for binding, with no loss of value.
                eVar.bindLong(2, loadDataCoroutine.useCount);
                eVar.bindLong(3, loadDataCoroutine.lastUsedAt);
                return;
            case 2:
                InputHistory inputHistory = (InputHistory) obj;
                eVar.bindLong(1, inputHistory.id);
                if (inputHistory.type == null) {
                    eVar.bindNull(2);
                } else {
                    eVar.bindString(2, inputHistory.type);
                }
                if (inputHistory.content == null) {
                    eVar.bindNull(3);
                } else {
                    eVar.bindString(3, inputHistory.content);
                }
                if (inputHistory.question == null) {
                    eVar.bindNull(4);
                } else {
                    eVar.bindString(4, inputHistory.question);
                }
                eVar.bindLong(5, inputHistory.createdAt);
                return;
            case 3:
                LexiconTerm lexiconTerm = (LexiconTerm) obj;
                if (lexiconTerm.term == null) {
                    eVar.bindNull(1);
                } else {
                    eVar.bindString(1, lexiconTerm.term);
                }
                if (lexiconTerm.hint == null) {
                    eVar.bindNull(2);
                } else {
                    eVar.bindString(2, lexiconTerm.hint);
                }
                return;
            case 4:
                PinyinLearning pinyinLearning = (PinyinLearning) obj;
                if (pinyinLearning.term == null) {
                    eVar.bindNull(1);
                } else {
                    eVar.bindString(1, pinyinLearning.term);
                }
                eVar.bindLong(2, pinyinLearning.useCount);
                eVar.bindLong(3, pinyinLearning.lastUsedAt);
                return;
            case 5:
                PredictionLearning predictionLearning = (PredictionLearning) obj;
                if (predictionLearning.context == null) {
                    eVar.bindNull(1);
                } else {
                    eVar.bindString(1, predictionLearning.context);
                }
                if (predictionLearning.target == null) {
                    eVar.bindNull(2);
                } else {
                    eVar.bindString(2, predictionLearning.target);
                }
                eVar.bindLong(3, predictionLearning.useCount);
                eVar.bindLong(4, predictionLearning.lastUsedAt);
                return;
            case 6:
                LexiconRequest lexiconRequest = (LexiconRequest) obj;
                if (lexiconRequest.term == null) {
                    eVar.bindNull(1);
                } else {
                    eVar.bindString(1, lexiconRequest.term);
                }
                if (lexiconRequest.hint == null) {
                    eVar.bindNull(2);
                } else {
                    eVar.bindString(2, lexiconRequest.hint);
                }
                // Unlike LexiconTerm, this entity carries a createdAt that fills the third column
                // of the typing dictionary insert.
                eVar.bindLong(3, lexiconRequest.createdAt);
                return;
            default:
                UsageStats usageStats = (UsageStats) obj;
                eVar.bindLong(1, usageStats.id);
                eVar.bindLong(2, usageStats.dictationDurationMs);
                eVar.bindLong(3, usageStats.dictationUnits);
                return;
        }
    }

    /**
     * Opens no transaction itself; the callers in DaoCallable wrap each insert in one.
     */
    public final void insert(Object obj) {
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, obj);
            statement.executeInsert();
        } finally {
            // Releasing in finally returns the shared statement even when bind or executeInsert
            // throws, so later inserts are not blocked by a statement left in use.
            release(statement);
        }
    }
}
