package app.assistant2

/** The Chinese layout (九键 / 全键盘) as CommitPinyinTask names it; CandidateAction 6 selects its schema. */
typealias PinyinEntry = ApiProvider
