package app.ime.ui

/** ResultSupplier(index, 1, engine): selects Rime's candidate at index (CommitPinyinTask's name). */
typealias CandidateState = ResultSupplier
