/*
 * Runs a prepared Room query on the CallDispatcher's primary database and maps rows with term,
 * useCount and lastUsedAt columns into PinyinLearning objects. Code 0 returns every row as an
 * ArrayList; any other code returns only the first row, or null when the result is empty. In both
 * cases the cursor is closed and the query released once reading ends.
 */
package app.assistant2;

import android.database.Cursor;

import com.weike.ime.data.LexiconDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.net.dispatch.CallDispatcher;
import androidx.room.util.CursorUtil;

public final class LearningQueryCallable implements Callable {
    public final int variantCode;
    public final CallDispatcher database;
    public final androidx.room.RoomSQLiteQuery statement;

    /**
     * The query is released after one call, so each callable needs its own RoomSQLiteQuery.
     */
    public LearningQueryCallable(CallDispatcher callDispatcher, androidx.room.RoomSQLiteQuery query, int variantCode) {
        this.variantCode = variantCode;
        this.database = callDispatcher;
        this.statement = query;
    }

    @Override
    public final Object call() {
        switch (this.variantCode) {
            case 0: {
                androidx.room.RoomDatabase roomDatabase = (LexiconDatabase_Impl) this.database.primary;
                androidx.room.RoomSQLiteQuery query = this.statement;
                Cursor cursor = roomDatabase.query(query, null);
                ArrayList<PinyinLearning> arrayList;
                try {
                    // Columns are located by name, so a query missing any of the three throws
                    // IllegalArgumentException before any row is read.
                    int termIndex = CursorUtil.getColumnIndexOrThrow(cursor, "term");
                    int useCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "useCount");
                    int lastUsedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUsedAt");
                    // Sized to the row count; an empty result yields an empty list, not null.
                    arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A SQL NULL term reaches the PinyinLearning constructor as null and is
                        // rejected by its not-null check.
                        String term = cursor.isNull(termIndex) ? null : cursor.getString(termIndex);
                        int useCount = cursor.getInt(useCountIndex);
                        long lastUsedAt = cursor.getLong(lastUsedAtIndex);
                        arrayList.add(new PinyinLearning(term, useCount, lastUsedAt));
                    }
                } finally {
                    cursor.close();
                    // Runs after close even on exceptions; release() hands the query back to
                    // Room's shared pool.
                    query.release();
                }
                return arrayList;
            }
            default: {
                androidx.room.RoomDatabase roomDatabase = (LexiconDatabase_Impl) this.database.primary;
                androidx.room.RoomSQLiteQuery query = this.statement;
                Object result = null;
                Cursor cursor = roomDatabase.query(query, null);
                try {
                    int termIndex = CursorUtil.getColumnIndexOrThrow(cursor, "term");
                    int useCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "useCount");
                    int lastUsedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUsedAt");
                    // Rows after the first are ignored; with no rows, result stays null.
                    if (cursor.moveToFirst()) {
                        String term = cursor.isNull(termIndex) ? null : cursor.getString(termIndex);
                        int useCount = cursor.getInt(useCountIndex);
                        long lastUsedAt = cursor.getLong(lastUsedAtIndex);
                        result = new PinyinLearning(term, useCount, lastUsedAt);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return result;
            }
        }
    }
}
