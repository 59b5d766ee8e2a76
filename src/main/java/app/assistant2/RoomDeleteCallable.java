/*
 * Runs one delete that takes a single long parameter, on a statement held by a clipboard DAO or a
 * CallDispatcher, selected by kind. Each branch acquires the shared statement, binds the long and
 * executes it in a transaction, then returns Unit. Kinds 0 and 1 use different statements from the
 * clipboard DAO, and any other kind uses the dispatcher's table statement.
 */
package app.assistant2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.net.dispatch.CallDispatcher;
import com.weike.ime.data.LexiconDatabase_Impl;

import java.util.concurrent.Callable;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

public final class RoomDeleteCallable implements Callable {
    /**
     * 0 and 1 expect a ClipboardDao in dao, and every other value expects a CallDispatcher; a
     * mismatch throws ClassCastException.
     */
    public final int kind;
    public final Object dao;
    /**
     * A primitive long, so unlike the string deletes there is no null case to bind.
     */
    public final long argument;

    public RoomDeleteCallable(Object obj, long j, int i) {
        this.kind = i;
        this.dao = obj;
        this.argument = j;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                ClipboardDao clipboardDao = (ClipboardDao) this.dao;
                // Kind 0 runs the DAO's idDeleter statement and kind 1 its createdAtDeleter; the
                // adapter kind chosen when those were built decides the actual SQL.
                SharedSQLiteStatement deleteQueryAdapter = (DeleteQueryAdapter) clipboardDao.idDeleter;
                RoomDatabase appLexicon = (LexiconDatabase_Impl) clipboardDao.__db;
                // Acquired before the transaction starts, and returned in the outer finally even
                // if beginTransaction or the execute throws.
                SupportSQLiteStatement statement = deleteQueryAdapter.acquire();
                statement.bindLong(1, this.argument);
                try {
                    appLexicon.beginTransaction();
                    try {
                        // The affected-row count is discarded, so a delete that matches nothing
                        // still ends in a successful transaction.
                        statement.executeUpdateDelete();
                        appLexicon.setTransactionSuccessful();
                        // setTransactionSuccessful runs only after the delete, so a failure makes
                        // endTransaction roll back and the exception propagates.
                        return Unit.INSTANCE;
                    } finally {
                        appLexicon.endTransaction();
                    }
                } finally {
                    deleteQueryAdapter.release(statement);
                }
            case 1:
                ClipboardDao clipboardDao2 = (ClipboardDao) this.dao;
                SharedSQLiteStatement deleteQueryAdapter2 = (DeleteQueryAdapter) clipboardDao2.createdAtDeleter;
                RoomDatabase appLexicon2 = (LexiconDatabase_Impl) clipboardDao2.__db;
                SupportSQLiteStatement statement2 = deleteQueryAdapter2.acquire();
                statement2.bindLong(1, this.argument);
                try {
                    appLexicon2.beginTransaction();
                    try {
                        statement2.executeUpdateDelete();
                        appLexicon2.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        appLexicon2.endTransaction();
                    }
                } finally {
                    deleteQueryAdapter2.release(statement2);
                }
            default:
                CallDispatcher callDispatcher = (CallDispatcher) this.dao;
                // On the dispatcher, table supplies the delete statement and primary the database;
                // the long argument fills the statement's single parameter.
                SharedSQLiteStatement deleteQueryAdapter3 = (DeleteQueryAdapter) callDispatcher.table;
                RoomDatabase appLexicon3 = (LexiconDatabase_Impl) callDispatcher.primary;
                SupportSQLiteStatement statement3 = deleteQueryAdapter3.acquire();
                statement3.bindLong(1, this.argument);
                try {
                    appLexicon3.beginTransaction();
                    try {
                        statement3.executeUpdateDelete();
                        appLexicon3.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        appLexicon3.endTransaction();
                    }
                } finally {
                    deleteQueryAdapter3.release(statement3);
                }
        }
    }
}
