/*
 * Records and reads learning data through the DAOs passed in. recordTermUsage and recordPrediction
 * each read the current row, write its count plus one with the given time, and then call the DAO's
 * trim so the table stays bounded (5000 terms, 10,000 pairs). The eight MIGRATION fields chain
 * versions 1 through 9.
 */
package app.assistant2

object LexiconQueries {
    /**
     * The third argument rises by one per step, from 0 to 7.
     */
    val MIGRATION_1_2 = LexiconMigration(1, 2, 0)
    val MIGRATION_2_3 = LexiconMigration(2, 3, 1)
    val MIGRATION_3_4 = LexiconMigration(3, 4, 2)
    val MIGRATION_4_5 = LexiconMigration(4, 5, 3)
    val MIGRATION_5_6 = LexiconMigration(5, 6, 4)
    val MIGRATION_6_7 = LexiconMigration(6, 7, 5)
    val MIGRATION_7_8 = LexiconMigration(7, 8, 6)
    val MIGRATION_8_9 = LexiconMigration(8, 9, 7)

    @JvmStatic
    suspend fun loadTopLearnedTerms(dao: PinyinLearningDao): List<PinyinLearning> = dao.topTerms(5000)

    // Drops entries older than one day, then stores the text as a fresh entry.
    @JvmStatic
    suspend fun pruneStaleEntries(dao: ClipboardDao, kind: String, cutoff: Long) {
        // The threshold is one day (86,400,000 ms) before cutoff, so a cutoff of 100,000,000
        // deletes rows older than 13,600,000.
        dao.deleteExpired(cutoff - 86_400_000L)
        dao.deleteKind(kind)
        dao.insert(ClipboardEntry(0L, kind, cutoff))
        dao.keepRecentUnused()
    }

    @JvmStatic
    suspend fun recordTermUsage(dao: PinyinLearningDao, text: String, time: Long) {
        // Trimming first makes " ni " and "ni" count as the same term, and whitespace-only text
        // returns without any write.
        val term = text.trim()
        if (term.isBlank()) return
        val current = dao.findExact(term)
        // A missing row counts as 0, so the first use stores 1, and a stored 4 becomes 5.
        dao.upsert(PinyinLearning(term, (current?.useCount ?: 0) + 1, time))
        dao.trim(5000)
    }

    @JvmStatic
    suspend fun recordPrediction(dao: PredictionDao, context: String, target: String, time: Long) {
        if (context.isBlank() || target.isBlank()) return
        val current = dao.findPair(context, target)
        dao.upsert(PredictionLearning(context, target, (current?.useCount ?: 0) + 1, time))
        dao.trim(10_000)
    }

    @JvmStatic
    suspend fun trimHistory(dao: UsageStatsDao, limit: Long, age: Long) {
        dao.insert(UsageStats())
        // A negative limit or age is clamped to 0 before it reaches the DAO.
        dao.trimTo(limit.coerceAtLeast(0L), age.coerceAtLeast(0L))
    }
}
