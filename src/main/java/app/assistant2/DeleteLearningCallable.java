package app.assistant2;

import com.weike.ime.data.LexiconDatabase_Impl;

import java.util.concurrent.Callable;

import app.net.dispatch.CallDispatcher;

/**
 * Runs a delete statement from the dispatcher's table adapter inside a transaction, with one bound
 * int value.
 */
public final class DeleteLearningCallable implements Callable {
    public final int variantCode;
    public final Object dao;
    public final int bindValue;

    /**
     * Argument order differs from field order: bindValue comes first and variantCode second.
     */
    public DeleteLearningCallable(int bindValue, int variantCode, Object dao) {
        this.variantCode = variantCode;
        this.dao = dao;
        this.bindValue = bindValue;
    }

    @Override
    public final Object call() {
        switch (this.variantCode) {
            case 0: {
                CallDispatcher dispatcher = (CallDispatcher) this.dao;
                androidx.room.RoomDatabase database = (LexiconDatabase_Impl) dispatcher.primary;
                androidx.room.SharedSQLiteStatement adapter = (DeleteQueryAdapter) dispatcher.table;
                Y.e statement = adapter.a();
                // SQLite parameter indices start at 1, so bindValue fills the first placeholder.
                statement.o(1, this.bindValue);
                try {
                    database.beginTransaction();
                    try {
                        statement.t();
                        // Marked successful only after the statement runs, so an exception leaves
                        // endTransaction to roll it back.
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    // The statement goes back to the adapter even when the transaction throws.
                    adapter.c(statement);
                }
                return m1.h_2.a;
            }
            default: {
                CallDispatcher dispatcher = (CallDispatcher) this.dao;
                androidx.room.RoomDatabase database = (LexiconDatabase_Impl) dispatcher.primary;
                androidx.room.SharedSQLiteStatement adapter = (DeleteQueryAdapter) dispatcher.table;
                Y.e statement = adapter.a();
                statement.o(1, this.bindValue);
                try {
                    database.beginTransaction();
                    try {
                        statement.t();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    adapter.c(statement);
                }
                return m1.h_2.a;
            }
        }
    }
}
