/*
 * Runs a prepared Room query on the lexicon database held in database.preferences. It turns each
 * row's term and hint columns into a LexiconTerm and returns them in row order as an ArrayList.
 * The caller supplies the query object, and this callable then releases it at the moment the
 * variant decides.
 */
package app.assistant2;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import com.weike.ime.data.LexiconDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import androidx.room.util.CursorUtil;

/**
 * Reads lexicon terms. Variant 0 leaves releasing the query to {@link #finalize()},
 * the other variant releases it right after reading.
 */
public final class LexiconTermQuery implements Callable {
  /**
   * Only 0 is special; every other value takes the default branch in call and finalize.
   */
  public final int variant;

  public final ModelProfileRepository database;

  public final RoomSQLiteQuery query;

  public LexiconTermQuery(ModelProfileRepository database, RoomSQLiteQuery query, int variant) {
    this.variant = variant;
    this.database = database;
    this.query = query;
  }

  /** LexiconLoader passes the container's lexiconDao, which is a ModelProfileRepository. */
  public LexiconTermQuery(LexiconDao dao, RoomSQLiteQuery query, int variant) {
    // The cast fails with ClassCastException when dao is not a ModelProfileRepository.
    this((ModelProfileRepository) dao, query, variant);
  }

  @Override
  public final Object call() {
    switch (this.variant) {
      case 0: {
        // Null means no cancellation signal for the query.
        Cursor cursor = ((LexiconDatabase_Impl)this.database.preferences).query(this.query, null);

        ArrayList<LexiconTerm> terms;
        try {
          // Column lookups throw when the result lacks term or hint; the finally block still
          // closes the cursor.
          int termIndex = CursorUtil.getColumnIndexOrThrow(cursor, "term");
          int hintIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hint");
          // Sized to the row count so the list does not grow while reading.
          terms = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext()) {
            String term = cursor.isNull(termIndex) ? null : cursor.getString(termIndex);
            String hint = cursor.isNull(hintIndex) ? null : cursor.getString(hintIndex);
            terms.add(new LexiconTerm(term, hint));
          }
        } finally {
          cursor.close();
        }

        return terms;
      }
      default: {
        RoomDatabase db = (LexiconDatabase_Impl)this.database.preferences;
        RoomSQLiteQuery query = this.query;
        Cursor cursor = db.query(query, null);

        ArrayList<LexiconTerm> terms;
        try {
          int termIndex = CursorUtil.getColumnIndexOrThrow(cursor, "term");
          int hintIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hint");
          terms = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext()) {
            String term = cursor.isNull(termIndex) ? null : cursor.getString(termIndex);
            String hint = cursor.isNull(hintIndex) ? null : cursor.getString(hintIndex);
            terms.add(new LexiconTerm(term, hint));
          }
        } finally {
          cursor.close();
          // Runs after close and on failure too, so this variant's query serves a single call.
          query.release();
        }

        return terms;
      }
    }
  }

  @Override
  public void finalize() throws Throwable {
    switch (this.variant) {
      case 0:
        // Variant 0 never releases in call, so the same query can run any number of times until
        // the object is collected.
        this.query.release();
        return;
      default:
        super.finalize();
        return;
    }
  }
}
