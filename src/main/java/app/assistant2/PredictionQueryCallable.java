/*
 * Reads prediction-learning rows from the database behind a CallDispatcher, for a Room query
 * supplied by the caller. Kind 0 returns every row as a list, and any other kind returns the first
 * row or null. Both branches close the cursor and then release the query, so each instance is
 * single-use.
 */
package app.assistant2;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.net.dispatch.CallDispatcher;
import com.weike.ime.data.LexiconDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import androidx.room.util.CursorUtil;

public final class PredictionQueryCallable implements Callable {
    /**
     * 0 selects the list read; every other value selects the single-row read.
     */
    public final int kind;
    public final CallDispatcher dao;
    /**
     * Released at the end of call, so it must not be shared with another callable or reused
     * afterwards.
     */
    public final RoomSQLiteQuery roomQuery;

    public PredictionQueryCallable(CallDispatcher callDispatcher, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.kind = i;
        this.dao = callDispatcher;
        this.roomQuery = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                // The dispatcher's primary field supplies the database that runs the query.
                RoomDatabase appLexicon = (LexiconDatabase_Impl) this.dao.primary;
                Cursor query = appLexicon.query(this.roomQuery, null);
                try {
                    // Throws IllegalArgumentException if the query omits any of these four
                    // columns; the finally block still closes and releases.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "context");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "target");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "useCount");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "lastUsedAt");
                    // Presized from getCount, so no rows produce an empty list rather than null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // context and target keep NULL as null, useCount is read as an int and
                        // lastUsedAt as a long.
                        arrayList.add(new PredictionLearning(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3), query.getLong(columnIndexOrThrow4)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    // Release comes after close because the cursor was produced from this query.
                    this.roomQuery.release();
                }
            default:
                Object result = null;
                RoomDatabase appLexicon2 = (LexiconDatabase_Impl) this.dao.primary;
                Cursor query2 = appLexicon2.query(this.roomQuery, null);
                try {
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "context");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query2, "target");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query2, "useCount");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query2, "lastUsedAt");
                    // Only the first row is mapped; an empty result leaves result null, and extra
                    // rows are ignored.
                    if (query2.moveToFirst()) {
                        result = new PredictionLearning(query2.isNull(columnIndexOrThrow5) ? null : query2.getString(columnIndexOrThrow5), query2.isNull(columnIndexOrThrow6) ? null : query2.getString(columnIndexOrThrow6), query2.getInt(columnIndexOrThrow7), query2.getLong(columnIndexOrThrow8));
                    }
                    return result;
                } finally {
                    query2.close();
                    this.roomQuery.release();
                }
        }
    }
}
