/*
 * Runs a one-parameter delete or update statement held by a CallDispatcher inside a database
 * transaction, binding bindValue as its only argument. Both switch branches perform the same steps
 * against dispatcher.primary and dispatcher.table, so variantCode does not change the outcome. The
 * statement is borrowed from the shared adapter and handed back in a finally block.
 */
package app.assistant2;

import com.weike.ime.data.LexiconDatabase_Impl;

import java.util.concurrent.Callable;

import app.net.dispatch.CallDispatcher;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

public final class DeleteLearningCallable implements Callable {
    public final int variantCode;
    public final Object dao;
    public final int bindValue;

    /**
     * Argument order is bindValue first, then variantCode, unlike the field order.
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
                // acquire() sits outside the try, so release runs only for a statement actually
                // obtained.
                SupportSQLiteStatement statement = adapter.acquire();
                statement.bindLong(1, this.bindValue);
                try {
                    database.beginTransaction();
                    try {
                        // If this throws, setTransactionSuccessful is skipped and endTransaction
                        // rolls the change back.
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    // Returns the statement to the adapter even when the transaction fails, so
                    // later callers can acquire it again.
                    adapter.release(statement);
                }
                return Unit.INSTANCE;
            }
            default: {
                CallDispatcher dispatcher = (CallDispatcher) this.dao;
                androidx.room.RoomDatabase database = (LexiconDatabase_Impl) dispatcher.primary;
                androidx.room.SharedSQLiteStatement adapter = (DeleteQueryAdapter) dispatcher.table;
                SupportSQLiteStatement statement = adapter.acquire();
                statement.bindLong(1, this.bindValue);
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    adapter.release(statement);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
