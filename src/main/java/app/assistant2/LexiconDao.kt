package app.assistant2

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase

/**
 * The lexicon table. Implemented by ModelProfileRepository built with the default variant, whose
 * preferences field holds the database, keyValueStore the insert statement and version the delete
 * statement. The members below the interface run through DaoCallable, as Room's generated DAO
 * would.
 */
interface LexiconDao {
    /** Every term, ordered by term ignoring ASCII case. */
    suspend fun queryLexicon(): List<LexiconTerm>
}

/** The database behind the DAO. */
val LexiconDao.database: RoomDatabase
    get() = (this as ModelProfileRepository).preferences as RoomDatabase

/** Inserts the term, replacing an existing row with the same term. */
suspend fun LexiconDao.insert(term: LexiconTerm) {
    CoroutinesRoom.execute(database, true, DaoCallable(7, this, term))
}

/** Deletes the row whose term equals the given text. */
suspend fun LexiconDao.deleteTerm(term: String) {
    CoroutinesRoom.execute(database, true, DaoCallable(8, this, term))
}

/** Just the term texts, in the same order as queryLexicon. */
suspend fun LexiconDao.getAll(): List<String> = queryLexicon().map { it.term }
