package app.learning

/** The name LexiconReloader uses for the english_learning DAO. */
typealias EnglishLearningStore = EnglishLearningDao
