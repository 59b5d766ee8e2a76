/*
 * Returns the process-wide lexicon database. The first call builds it with Room under a lock on
 * this provider and caches it in LexiconDatabase.instance. The build registers eight migrations,
 * covering version 1 to 2 through version 8 to 9.
 */
package app.assistant2;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import com.weike.ime.data.LexiconDatabase;
import kotlin.text.StringsKt;

/**
 * Lazily builds the shared lexicon database with double-checked locking.
 */
public final class LexiconDatabaseProvider {
  public final LexiconDatabase provideDatabase(Context context) {
    LexiconDatabase database = LexiconDatabase.instance;
    if (database == null) {
      synchronized(this) {
        // Read again under the lock, so when two threads both saw null, only the first builds and
        // the second takes its result.
        database = LexiconDatabase.instance;
        if (database == null) {
          if (StringsKt.isBlank("weike_lexicon.db")) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are " +
                "trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
          }

          RoomDatabase.Builder builder = Room.databaseBuilder(context, LexiconDatabase.class, "weike_lexicon.db");
          builder.addMigrations(LexiconQueries.INSTANCE.getMIGRATION_1_2(), LexiconQueries.INSTANCE.getMIGRATION_2_3(),
              LexiconQueries.INSTANCE.getMIGRATION_3_4(), LexiconQueries.INSTANCE.getMIGRATION_4_5(), LexiconQueries.INSTANCE.getMIGRATION_5_6(),
              LexiconQueries.INSTANCE.getMIGRATION_6_7(), LexiconQueries.INSTANCE.getMIGRATION_7_8(), LexiconQueries.INSTANCE.getMIGRATION_8_9());
          LexiconDatabase built = (LexiconDatabase)builder.build();
          // Published before returning, so later calls take the unlocked path above.
          LexiconDatabase.instance = built;
          database = built;
        }
      }
    }

    return database;
  }
}
