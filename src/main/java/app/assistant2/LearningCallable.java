/*
 * Clears rows through one of two shared delete statements on a ClipboardDao, chosen by
 * variantCode. Code 0 runs deleteAllAdapter with no parameters; any other code runs
 * deleteLimitAdapter with 20 bound as its first parameter. Either way the statement runs inside a
 * transaction on the DAO's database and is handed back to its adapter afterwards.
 */
package app.assistant2;

import com.weike.ime.data.LexiconDatabase_Impl;

import java.util.concurrent.Callable;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

public final class LearningCallable implements Callable {
    public final int variantCode;
    public final ClipboardDao dao;

    public LearningCallable(ClipboardDao clipboardDao, int variantCode) {
        this.variantCode = variantCode;
        this.dao = clipboardDao;
    }

    @Override
    public final Object call() {
        switch (this.variantCode) {
            case 0: {
                ClipboardDao clipboardDao = this.dao;
                androidx.room.SharedSQLiteStatement adapter = (DeleteQueryAdapter) clipboardDao.deleteAllAdapter;
                androidx.room.RoomDatabase database = (LexiconDatabase_Impl) clipboardDao.database;
                SupportSQLiteStatement statement = adapter.acquire();
                try {
                    database.beginTransaction();
                    try {
                        // A failure here skips setTransactionSuccessful, so endTransaction
                        // discards the delete.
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
            default: {
                ClipboardDao clipboardDao = this.dao;
                androidx.room.RoomDatabase database = (LexiconDatabase_Impl) clipboardDao.database;
                androidx.room.SharedSQLiteStatement adapter = (DeleteQueryAdapter) clipboardDao.deleteLimitAdapter;
                SupportSQLiteStatement statement = adapter.acquire();
                // The deleteLimitAdapter statement expects a value at index 1, here the fixed 20.
                statement.bindLong(1, 20);
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    // The finally block frees the statement even if the transaction throws, so the
                    // adapter can hand it out again.
                    adapter.release(statement);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
