package app.assistant2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Holds one shared insert statement per kind. createQuery and bind must use the same kind numbers,
 * and bind's placeholder indexes follow the column order in each SQL string. Callers supply the
 * transaction.
 */
public final class DatabaseInserter extends SharedSQLiteStatement {
    public final int kind;

    public DatabaseInserter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // nullif writes an id of 0 as NULL: id 0 gives NULL, id 7 gives 7. OR ABORT makes
                // a conflicting row fail this statement instead of replacing the existing one.
                return "INSERT OR ABORT INTO `clipboard_history` (`id`,`content`,`createdAt`) VALUES (nullif(?, 0),?,?)";
            case 1:
                // OR REPLACE removes a row that conflicts on a unique key and inserts this one.
                // Every column takes the bound values, with no merging of counts.
                return "INSERT OR REPLACE INTO `english_learning` (`term`,`useCount`,`lastUsedAt`) VALUES (?,?,?)";
            case 2:
                return "INSERT OR ABORT INTO `input_history` (`id`,`type`,`content`,`question`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?)";
            case 3:
                // lexicon has only term and hint, so bind fills two placeholders for this kind.
                return "INSERT OR REPLACE INTO `lexicon` (`term`,`hint`) VALUES (?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `pinyin_learning` (`term`,`useCount`,`lastUsedAt`) VALUES (?,?,?)";
            case 5:
                return "INSERT OR REPLACE INTO `prediction_learning` (`context`,`target`,`useCount`,`lastUsedAt`) VALUES (?,?,?,?)";
            case 6:
                return "INSERT OR REPLACE INTO `typing_dictionary` (`term`,`hint`,`createdAt`) VALUES (?,?,?)";
            default:
                // OR IGNORE leaves an existing row unchanged. The increment statement in
                // DeleteQueryAdapter touches only id 0, so that row must be inserted first.
                return "INSERT OR IGNORE INTO `usage_stats` (`id`,`dictationDurationMs`,`dictationUnits`) VALUES (?,?,?)";
        }
    }

    /**
     * obj is cast to the entity type for this kind; any other object throws ClassCastException
     * before anything is bound.
     */
    public final void bind(Y.e eVar, Object obj) {
        switch (this.kind) {
            case 0:
                ClipboardItem clipboardItem = (ClipboardItem) obj;
                eVar.o(1, clipboardItem.id);
                if (clipboardItem.content == null) {
                    eVar.A(2);
                } else {
                    eVar.B(clipboardItem.content, 2);
                }
                eVar.o(3, clipboardItem.createdAt);
                return;
            case 1:
                LoadDataCoroutine loadDataCoroutine = (LoadDataCoroutine) obj;
                if (loadDataCoroutine.term == null) {
                    eVar.A(1);
                } else {
                    eVar.B(loadDataCoroutine.term, 1);
                }
                eVar.o(2, loadDataCoroutine.useCount);
                eVar.o(3, loadDataCoroutine.lastUsedAt);
                return;
            case 2:
                InputHistory inputHistory = (InputHistory) obj;
                eVar.o(1, inputHistory.id);
                if (inputHistory.type == null) {
                    eVar.A(2);
                } else {
                    eVar.B(inputHistory.type, 2);
                }
                if (inputHistory.content == null) {
                    eVar.A(3);
                } else {
                    eVar.B(inputHistory.content, 3);
                }
                if (inputHistory.question == null) {
                    eVar.A(4);
                } else {
                    eVar.B(inputHistory.question, 4);
                }
                eVar.o(5, inputHistory.createdAt);
                return;
            case 3:
                LexiconTerm lexiconTerm = (LexiconTerm) obj;
                if (lexiconTerm.term == null) {
                    eVar.A(1);
                } else {
                    eVar.B(lexiconTerm.term, 1);
                }
                if (lexiconTerm.hint == null) {
                    eVar.A(2);
                } else {
                    eVar.B(lexiconTerm.hint, 2);
                }
                return;
            case 4:
                PinyinLearning pinyinLearning = (PinyinLearning) obj;
                if (pinyinLearning.term == null) {
                    eVar.A(1);
                } else {
                    eVar.B(pinyinLearning.term, 1);
                }
                eVar.o(2, pinyinLearning.useCount);
                eVar.o(3, pinyinLearning.lastUsedAt);
                return;
            case 5:
                PredictionLearning predictionLearning = (PredictionLearning) obj;
                if (predictionLearning.context == null) {
                    eVar.A(1);
                } else {
                    eVar.B(predictionLearning.context, 1);
                }
                if (predictionLearning.target == null) {
                    eVar.A(2);
                } else {
                    eVar.B(predictionLearning.target, 2);
                }
                eVar.o(3, predictionLearning.useCount);
                eVar.o(4, predictionLearning.lastUsedAt);
                return;
            case 6:
                LexiconRequest lexiconRequest = (LexiconRequest) obj;
                if (lexiconRequest.term == null) {
                    eVar.A(1);
                } else {
                    eVar.B(lexiconRequest.term, 1);
                }
                if (lexiconRequest.hint == null) {
                    eVar.A(2);
                } else {
                    eVar.B(lexiconRequest.hint, 2);
                }
                eVar.o(3, lexiconRequest.createdAt);
                return;
            default:
                UsageStats usageStats = (UsageStats) obj;
                eVar.o(1, usageStats.id);
                eVar.o(2, usageStats.dictationDurationMs);
                eVar.o(3, usageStats.dictationUnits);
                return;
        }
    }

    /**
     * Release runs in finally, so the shared statement is returned even if bind or the call that
     * follows throws. No transaction is opened here.
     */
    public final void insert(Object obj) {
        Y.e statement = acquire();
        try {
            bind(statement, obj);
            statement.O();
        } finally {
            release(statement);
        }
    }
}
