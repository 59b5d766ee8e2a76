/*
 * Supplies one shared SQL statement chosen by kind, mostly deletes on the clipboard, history,
 * lexicon, learning and typing-dictionary tables. The default kind is an UPDATE that adds two
 * bound deltas to the stats row.
 */
package app.assistant2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteQueryAdapter extends SharedSQLiteStatement {
    public final int kind;

    public DeleteQueryAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM clipboard_history WHERE content = ?";
            case 1:
                return "DELETE FROM clipboard_history WHERE id = ?";
            case 2:
                return "DELETE FROM clipboard_history";
            case 3:
                return "DELETE FROM clipboard_history WHERE createdAt < ?";
            case 4:
                // Keeps only the newest rows. For example, binding 50 keeps the 50 latest by
                // createdAt, with ties broken by the higher id, and deletes the rest.
                return "DELETE FROM clipboard_history WHERE id NOT IN (SELECT id FROM clipboard_history ORDER BY createdAt DESC, id DESC LIMIT ?)";
            case 5:
                return "DELETE FROM input_history";
            case 6:
                return "DELETE FROM input_history WHERE createdAt < ?";
            case 7:
                return "DELETE FROM lexicon WHERE term = ?";
            case 8:
                return "DELETE FROM pinyin_learning";
            case 9:
                // Keeps the most-used terms, with recency as the tiebreak; binding 0 empties the
                // table.
                return "DELETE FROM pinyin_learning WHERE term NOT IN (SELECT term FROM pinyin_learning ORDER BY useCount DESC, lastUsedAt DESC LIMIT ?)";
            case 10:
                return "DELETE FROM prediction_learning";
            case 11:
                // Uses rowid, so the trimming works without a single key column.
                return "DELETE FROM prediction_learning WHERE rowid NOT IN (SELECT rowid FROM prediction_learning ORDER BY useCount DESC, lastUsedAt DESC LIMIT ?)";
            case 12:
                return "DELETE FROM typing_dictionary WHERE term = ?";
            default:
                // Binds duration first and units second; only the row with id 0 changes, and
                // nothing happens if that row does not exist.
                return "UPDATE usage_stats SET dictationDurationMs = dictationDurationMs + ?, dictationUnits = dictationUnits + ? WHERE id = 0";
        }
    }
}
