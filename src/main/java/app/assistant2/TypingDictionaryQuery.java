/*
 * Runs one prepared typing_dictionary query against the repository's database and turns each row
 * into a LexiconRequest; when the query is released depends on the variant, so the object is
 * either used once or kept for repeated reads.
 */
package app.assistant2;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import com.weike.ime.data.LexiconDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads typing_dictionary rows as LexiconRequest values. Variant 0 is for flows and releases the
 * query in {@link #finalize()}; any other variant releases it right after one read.
 */
public final class TypingDictionaryQuery implements Callable<ArrayList<LexiconRequest>> {
    public final int variant;
    public final ModelProfileRepository database;
    public final RoomSQLiteQuery query;

    /**
     * dao is the typing dictionary DAO, a ModelProfileRepository built with variant 2.
     */
    public TypingDictionaryQuery(DaoMarker dao, RoomSQLiteQuery query, int variant) {
        this.variant = variant;
        this.database = (ModelProfileRepository) dao;
        this.query = query;
    }

    @Override
    public final ArrayList<LexiconRequest> call() {
        // The null second argument passes no cancellation signal to this query call.
        Cursor cursor = ((LexiconDatabase_Impl) this.database.preferences).query(this.query, null);
        try {
            // Column positions are looked up once by name before the loop; a missing column throws
            // before any row is read.
            int termIndex = CursorUtil.getColumnIndexOrThrow(cursor, "term");
            int hintIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hint");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            ArrayList<LexiconRequest> entries = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A SQL NULL term or hint is passed on as null.
                String term = cursor.isNull(termIndex) ? null : cursor.getString(termIndex);
                String hint = cursor.isNull(hintIndex) ? null : cursor.getString(hintIndex);
                entries.add(new LexiconRequest(term, hint, cursor.getLong(createdAtIndex)));
            }
            return entries;
        } finally {
            // The cursor is closed even when reading throws; only non-zero variants give the query
            // back here.
            cursor.close();
            if (this.variant != 0) {
                this.query.release();
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        if (this.variant == 0) {
            this.query.release();
        }
        super.finalize();
    }
}
