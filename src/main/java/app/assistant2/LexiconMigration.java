package app.assistant2;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.weike.ime.data.LexiconDatabase_Impl;

/**
 * One step of the lexicon schema, from version startVersion to endVersion. The schemas before
 * version 9 are unknown, so every step does the same: it creates the missing tables and adds the
 * missing columns, keeping every existing row.
 */
public final class LexiconMigration extends Migration {
    /**
     * The step number, 0 for 1 to 2 through 7 for 8 to 9.
     */
    public final int variant;

    public LexiconMigration(int startVersion, int endVersion, int variant) {
        super(startVersion, endVersion);
        this.variant = variant;
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        LexiconDatabase_Impl.repairSchema(db);
    }
}
