/*
 * Runs one Room database operation chosen by kind, so a single Callable type can be handed to an
 * executor for many different reads and writes. Kinds 0, 4, 6 and the default branch turn query
 * rows into entity objects. Kinds 1, 3, 5, 7, 9, 10, 11 and 13 insert one entity through a
 * DatabaseInserter inside a transaction. Kinds 2, 8 and 12 bind a possibly null string into a
 * shared delete statement and run it in a transaction. The holder object in dao supplies both the
 * database and the prepared statements, and finalize releases the query for three of the reading
 * kinds.
 */
package app.assistant2;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.learning.EnglishLearningDao;
import app.net.dispatch.CallDispatcher;
import com.weike.ime.data.LexiconDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

public final class DaoCallable implements Callable {
    /**
     * Picks the branch in both call and finalize; 0 to 13 have their own cases, and every other
     * value falls to the default single-row usage read.
     */
    public final int kind;
    /**
     * Cast per kind: a ClipboardDao for 0 to 2, an EnglishLearningDao for 3 and 4, a
     * CallDispatcher for 5, 6, 9 and 10, and a ModelProfileRepository for 7, 8 and 11 to 13 and
     * for the default branch.
     */
    public final Object dao;
    /**
     * A RoomSQLiteQuery for the reading kinds, the entity to insert for the inserting kinds, and a
     * String, possibly null, for kinds 2, 8 and 12.
     */
    public final Object argument;

    /**
     * Nothing is checked here, so a kind that does not match the dao or argument types only fails
     * later, as a ClassCastException inside call.
     */
    public DaoCallable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.dao = obj;
        this.argument = obj2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Each branch runs synchronously on the calling thread and returns either the read result
        // or Unit.INSTANCE, which Kotlin callers expect from a write.
        switch (this.kind) {
            case 0:
                // The list is presized from getCount, so an empty result gives an empty list and
                // never null.
                Cursor query = ((LexiconDatabase_Impl) ((ClipboardDao) this.dao).__db).query((RoomSQLiteQuery) this.argument, null);
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException when the query does
                    // not select a column with this name; the finally block still closes the
                    // cursor.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "content");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "createdAt");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // A NULL content stays null in the item, while id and createdAt are read
                        // as longs.
                        arrayList.add(new ClipboardItem(query.getLong(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.getLong(columnIndexOrThrow3)));
                    }
                    return arrayList;
                } finally {
                    // Only the cursor is closed in this branch; the query itself is left to
                    // finalize.
                    query.close();
                }
            case 1:
                ClipboardDao clipboardDao = (ClipboardDao) this.dao;
                RoomDatabase appLexicon = (LexiconDatabase_Impl) clipboardDao.__db;
                // setTransactionSuccessful is reached only after insert returns, so when the
                // insert throws, endTransaction rolls the change back and the exception reaches
                // the caller.
                appLexicon.beginTransaction();
                try {
                    ((DatabaseInserter) clipboardDao.clipboardInserter).insert((ClipboardItem) this.argument);
                    appLexicon.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    appLexicon.endTransaction();
                }
            case 2:
                ClipboardDao clipboardDao2 = (ClipboardDao) this.dao;
                RoomDatabase appLexicon2 = (LexiconDatabase_Impl) clipboardDao2.__db;
                // The statement is acquired outside the transaction, and the outer finally hands
                // it back to the shared adapter even when beginTransaction or the delete throws.
                SharedSQLiteStatement deleteQueryAdapter = (DeleteQueryAdapter) clipboardDao2.contentDeleter;
                SupportSQLiteStatement statement = deleteQueryAdapter.acquire();
                String str = (String) this.argument;
                // A null argument needs bindNull, because bindString on Android statements rejects
                // null values.
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                try {
                    appLexicon2.beginTransaction();
                    try {
                        // The count of affected rows is discarded, so deleting zero rows still
                        // returns Unit.
                        statement.executeUpdateDelete();
                        appLexicon2.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        appLexicon2.endTransaction();
                    }
                } finally {
                    deleteQueryAdapter.release(statement);
                }
            case 3:
                EnglishLearningDao englishLearningDao = (EnglishLearningDao) this.dao;
                RoomDatabase appLexicon3 = (LexiconDatabase_Impl) englishLearningDao.__db;
                appLexicon3.beginTransaction();
                try {
                    ((DatabaseInserter) englishLearningDao.learningInserter).insert((LoadDataCoroutine) this.argument);
                    appLexicon3.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    appLexicon3.endTransaction();
                }
            case 4:
                RoomSQLiteQuery roomQuery = (RoomSQLiteQuery) this.argument;
                // The same columns are read as in the learning inserter, with useCount read as an
                // int and lastUsedAt as a long.
                Cursor query2 = ((LexiconDatabase_Impl) ((EnglishLearningDao) this.dao).__db).query(roomQuery, null);
                try {
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query2, "term");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "useCount");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query2, "lastUsedAt");
                    ArrayList arrayList2 = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        arrayList2.add(new LoadDataCoroutine(query2.isNull(columnIndexOrThrow4) ? null : query2.getString(columnIndexOrThrow4), query2.getInt(columnIndexOrThrow5), query2.getLong(columnIndexOrThrow6)));
                    }
                    return arrayList2;
                } finally {
                    query2.close();
                    // The query is released after the cursor closes, so this callable must run at
                    // most once; a second call would reuse a released query.
                    roomQuery.release();
                }
            case 5:
                CallDispatcher callDispatcher = (CallDispatcher) this.dao;
                // On CallDispatcher, primary holds the database and buffer holds the inserter;
                // kinds 5, 9 and 10 all insert through buffer with three different entity types.
                RoomDatabase appLexicon4 = (LexiconDatabase_Impl) callDispatcher.primary;
                appLexicon4.beginTransaction();
                try {
                    ((DatabaseInserter) callDispatcher.buffer).insert((InputHistory) this.argument);
                    appLexicon4.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    appLexicon4.endTransaction();
                }
            case 6:
                Cursor query3 = ((LexiconDatabase_Impl) ((CallDispatcher) this.dao).primary).query((RoomSQLiteQuery) this.argument, null);
                try {
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query3, "id");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query3, "type");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query3, "content");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query3, "question");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query3, "createdAt");
                    ArrayList arrayList3 = new ArrayList(query3.getCount());
                    while (query3.moveToNext()) {
                        // Five columns map to the five-argument history entity; type, content and
                        // question keep NULL as null.
                        arrayList3.add(new InputHistory(query3.getLong(columnIndexOrThrow7), query3.isNull(columnIndexOrThrow8) ? null : query3.getString(columnIndexOrThrow8), query3.isNull(columnIndexOrThrow9) ? null : query3.getString(columnIndexOrThrow9), query3.isNull(columnIndexOrThrow10) ? null : query3.getString(columnIndexOrThrow10), query3.getLong(columnIndexOrThrow11)));
                    }
                    return arrayList3;
                } finally {
                    query3.close();
                }
            case 7:
                ModelProfileRepository modelProfileRepository = (ModelProfileRepository) this.dao;
                // On ModelProfileRepository, preferences holds the database, and keyValueStore is
                // the one inserter used by kinds 7, 11 and 13 for three entity types.
                RoomDatabase appLexicon5 = (LexiconDatabase_Impl) modelProfileRepository.preferences;
                appLexicon5.beginTransaction();
                try {
                    ((DatabaseInserter) modelProfileRepository.keyValueStore).insert((LexiconTerm) this.argument);
                    appLexicon5.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    appLexicon5.endTransaction();
                }
            case 8:
                ModelProfileRepository modelProfileRepository2 = (ModelProfileRepository) this.dao;
                RoomDatabase appLexicon6 = (LexiconDatabase_Impl) modelProfileRepository2.preferences;
                // The same version adapter serves the string deletes of kinds 8 and 12.
                SharedSQLiteStatement deleteQueryAdapter2 = (DeleteQueryAdapter) modelProfileRepository2.version;
                SupportSQLiteStatement statement2 = deleteQueryAdapter2.acquire();
                String str2 = (String) this.argument;
                if (str2 == null) {
                    statement2.bindNull(1);
                } else {
                    statement2.bindString(1, str2);
                }
                try {
                    appLexicon6.beginTransaction();
                    try {
                        statement2.executeUpdateDelete();
                        appLexicon6.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        appLexicon6.endTransaction();
                    }
                } finally {
                    deleteQueryAdapter2.release(statement2);
                }
            case 9:
                CallDispatcher callDispatcher2 = (CallDispatcher) this.dao;
                RoomDatabase appLexicon7 = (LexiconDatabase_Impl) callDispatcher2.primary;
                appLexicon7.beginTransaction();
                try {
                    ((DatabaseInserter) callDispatcher2.buffer).insert((PinyinLearning) this.argument);
                    appLexicon7.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    appLexicon7.endTransaction();
                }
            case 10:
                CallDispatcher callDispatcher3 = (CallDispatcher) this.dao;
                RoomDatabase appLexicon8 = (LexiconDatabase_Impl) callDispatcher3.primary;
                appLexicon8.beginTransaction();
                try {
                    ((DatabaseInserter) callDispatcher3.buffer).insert((PredictionLearning) this.argument);
                    appLexicon8.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    appLexicon8.endTransaction();
                }
            case 11:
                ModelProfileRepository modelProfileRepository3 = (ModelProfileRepository) this.dao;
                RoomDatabase appLexicon9 = (LexiconDatabase_Impl) modelProfileRepository3.preferences;
                appLexicon9.beginTransaction();
                try {
                    ((DatabaseInserter) modelProfileRepository3.keyValueStore).insert((LexiconRequest) this.argument);
                    appLexicon9.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    appLexicon9.endTransaction();
                }
            case 12:
                ModelProfileRepository modelProfileRepository4 = (ModelProfileRepository) this.dao;
                RoomDatabase appLexicon10 = (LexiconDatabase_Impl) modelProfileRepository4.preferences;
                SharedSQLiteStatement deleteQueryAdapter3 = (DeleteQueryAdapter) modelProfileRepository4.version;
                SupportSQLiteStatement statement3 = deleteQueryAdapter3.acquire();
                String str3 = (String) this.argument;
                if (str3 == null) {
                    statement3.bindNull(1);
                } else {
                    statement3.bindString(1, str3);
                }
                try {
                    appLexicon10.beginTransaction();
                    try {
                        statement3.executeUpdateDelete();
                        appLexicon10.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        appLexicon10.endTransaction();
                    }
                } finally {
                    deleteQueryAdapter3.release(statement3);
                }
            case 13:
                ModelProfileRepository modelProfileRepository5 = (ModelProfileRepository) this.dao;
                RoomDatabase appLexicon11 = (LexiconDatabase_Impl) modelProfileRepository5.preferences;
                appLexicon11.beginTransaction();
                try {
                    ((DatabaseInserter) modelProfileRepository5.keyValueStore).insert((UsageStats) this.argument);
                    appLexicon11.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    appLexicon11.endTransaction();
                }
            default:
                // Reads at most one row. For example, an empty result makes moveToFirst return
                // false and the call returns null, while three matching rows still yield only the
                // first.
                Cursor query4 = ((LexiconDatabase_Impl) ((ModelProfileRepository) this.dao).preferences).query((RoomSQLiteQuery) this.argument, null);
                try {
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query4, "id");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query4, "dictationDurationMs");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query4, "dictationUnits");
                    return query4.moveToFirst() ? new UsageStats(query4.getInt(columnIndexOrThrow12), query4.getLong(columnIndexOrThrow13), query4.getLong(columnIndexOrThrow14)) : null;
                } finally {
                    query4.close();
                }
        }
    }

    // Queries whose cursor is read without releasing the statement release it here
    @Override
    public void finalize() throws Throwable {
        // Runs only when the garbage collector finalizes this object, at no set time, so kinds 0,
        // 6 and 14 keep their query until then; every other kind defers to Object.finalize.
        switch (this.kind) {
            case 0:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            case 6:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            case 14:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
