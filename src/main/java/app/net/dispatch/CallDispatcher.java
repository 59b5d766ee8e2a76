/*
 * Serves the input history, pinyin learning and prediction learning tables from one class. The
 * constructor picks each variant's insert and delete statements. Every query or write is wrapped
 * in a Callable and handed to CoroutinesRoom.execute on the shared database. Reads pass false with
 * a CancellationSignal, and writes pass true so they run inside a transaction. Methods that belong
 * to one variant check it first through requireVariant. clearAll runs for any variant, and trim
 * runs for any variant except input history.
 */
package app.net.dispatch;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.assistant2.DaoCallable;
import app.assistant2.DatabaseInserter;
import app.assistant2.DeleteLearningCallable;
import app.assistant2.DeleteQueryAdapter;
import app.assistant2.InputHistoryDao;
import app.assistant2.LearningQueryCallable;
import app.assistant2.PinyinLearning;
import app.assistant2.PinyinLearningDao;
import app.assistant2.PredictionLearning;
import app.assistant2.PredictionLearningDao;
import app.assistant2.PredictionQueryCallable;
import app.assistant2.PredictionRecordStore;
import app.assistant2.TermLearningStore;

import com.weike.ime.data.LexiconDatabase_Impl;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * One class for three DAOs, chosen by variant: INPUT_HISTORY, PINYIN_LEARNING and
 * PREDICTION_LEARNING. The callables read primary (the database), buffer (the insert statement)
 * and table (the keyed delete statement); clearer deletes every row of the variant's table.
 */
public final class CallDispatcher implements InputHistoryDao, TermLearningStore, PredictionRecordStore {
    /**
     * These are the only accepted variant values; the constructor throws IllegalArgumentException
     * for any other int.
     */
    public static final int INPUT_HISTORY = 0;
    public static final int PINYIN_LEARNING = 1;
    public static final int PREDICTION_LEARNING = 2;

    /**
     * Fixed at construction; requireVariant and trim compare against it, so a call made on the
     * wrong instance fails before any query is built.
     */
    public final int variant;
    public final LexiconDatabase_Impl primary;
    /**
     * Each variant passes its own kind to DatabaseInserter (2, 4 or 5). The three statement fields
     * are always assigned together in one switch branch.
     */
    public final DatabaseInserter buffer;
    public final DeleteQueryAdapter table;
    public final DeleteQueryAdapter clearer;

    public CallDispatcher(LexiconDatabase_Impl database, int variant) {
        this.variant = variant;
        this.primary = database;
        // For example, variant 1 yields inserter kind 4, table kind 9 and clearer kind 8. Each
        // case returns right after assigning, so there is no fall-through into the next variant's
        // statements.
        switch (variant) {
            case INPUT_HISTORY:
                // table: createdAt cutoff (RoomDeleteCallable default kind).
                this.buffer = new DatabaseInserter(database, 2);
                this.table = new DeleteQueryAdapter(database, 6);
                this.clearer = new DeleteQueryAdapter(database, 5);
                return;
            case PINYIN_LEARNING:
                // table: keep the ? most used terms (DeleteLearningCallable).
                this.buffer = new DatabaseInserter(database, 4);
                this.table = new DeleteQueryAdapter(database, 9);
                this.clearer = new DeleteQueryAdapter(database, 8);
                return;
            case PREDICTION_LEARNING:
                this.buffer = new DatabaseInserter(database, 5);
                this.table = new DeleteQueryAdapter(database, 11);
                this.clearer = new DeleteQueryAdapter(database, 10);
                return;
            default:
                throw new IllegalArgumentException("Unknown DAO variant " + variant);
        }
    }

    /**
     * Guards variant-specific calls: topTerms on an INPUT_HISTORY instance (variant 0, expected 1)
     * throws IllegalStateException.
     */
    private void requireVariant(int expected) {
        if (this.variant != expected) {
            throw new IllegalStateException("DAO variant " + this.variant + " cannot run a call of variant " + expected);
        }
    }

    @Override
    public RoomDatabase getDatabase() {
        return this.primary;
    }

    @Override
    public Object clearAll(Continuation<? super Unit> continuation) {
        // Copied into locals so the lambda captures the database and adapter rather than this.
        final RoomDatabase database = this.primary;
        final DeleteQueryAdapter adapter = this.clearer;
        Callable<Unit> callable = () -> {
            SupportSQLiteStatement statement = adapter.acquire();
            // The statement is acquired outside the transaction and released in the outer finally,
            // so it returns to the adapter even if beginTransaction or the delete throws. The
            // inner finally ends the transaction, which rolls back unless setTransactionSuccessful
            // was reached.
            try {
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            } finally {
                adapter.release(statement);
            }
        };
        // true runs the callable in a transaction context; the result is the suspend-style Object
        // that Kotlin callers await.
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public Object topTerms(int limit, Continuation<? super List<PinyinLearning>> continuation) {
        requireVariant(PINYIN_LEARNING);
        // Ties on useCount are broken by the most recent lastUsedAt. The query has one bind slot,
        // filled with limit.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM pinyin_learning ORDER BY useCount DESC, lastUsedAt DESC LIMIT ?", 1);
        query.bindLong(1, limit);
        // A read: inTransaction is false, and the CancellationSignal lets a cancelled coroutine
        // abort the running query.
        return CoroutinesRoom.execute(this.primary, false, new CancellationSignal(),
                new LearningQueryCallable(this, query, 0), continuation);
    }

    @Override
    public Object findExact(String term, Continuation<? super PinyinLearning> continuation) {
        requireVariant(PINYIN_LEARNING);
        // LIMIT 1 means at most one row comes back, even if term has duplicates.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM pinyin_learning WHERE term = ? LIMIT 1", 1);
        query.bindString(1, term);
        return CoroutinesRoom.execute(this.primary, false, new CancellationSignal(),
                new LearningQueryCallable(this, query, 1), continuation);
    }

    @Override
    public Object upsert(PinyinLearning entry, Continuation<? super Unit> continuation) {
        requireVariant(PINYIN_LEARNING);
        // The entry is written through DaoCallable kind 9 inside a transaction; prediction upsert
        // uses kind 10 the same way.
        return CoroutinesRoom.execute(this.primary, true, new DaoCallable(9, this, entry), continuation);
    }

    @Override
    public Object findPair(String context, String target, Continuation<? super PredictionLearning> continuation) {
        requireVariant(PREDICTION_LEARNING);
        // The bind indexes follow placeholder order: context is bound at 1 and target at 2.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM prediction_learning WHERE context = ? AND target = ? LIMIT 1", 2);
        query.bindString(1, context);
        query.bindString(2, target);
        return CoroutinesRoom.execute(this.primary, false, new CancellationSignal(),
                new PredictionQueryCallable(this, query, 1), continuation);
    }

    @Override
    public Object upsert(PredictionLearning entry, Continuation<? super Unit> continuation) {
        requireVariant(PREDICTION_LEARNING);
        return CoroutinesRoom.execute(this.primary, true, new DaoCallable(10, this, entry), continuation);
    }

    /**
     * Pinyin and prediction trimming share this method: table holds the variant's own statement.
     */
    @Override
    public Object trim(int limit, Continuation<? super Unit> continuation) {
        // trim needs no requireVariant because both remaining variants accept it; only input
        // history is refused here.
        if (this.variant == INPUT_HISTORY) {
            throw new IllegalStateException("The input history DAO has no trim statement");
        }
        // The callable gets the limit and this DAO, and runs inside a transaction.
        return CoroutinesRoom.execute(this.primary, true, new DeleteLearningCallable(limit, 0, this), continuation);
    }
}
