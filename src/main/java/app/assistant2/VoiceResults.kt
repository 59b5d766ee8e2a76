package app.assistant2

import app.assistant.IdleState

/** The voice panel at rest (the names the voice and reply code use for IdleState). */
@JvmField
val Idle: ResultState = IdleState.INSTANCE

@JvmField
val DefaultTheme: ResultState = IdleState.INSTANCE

/** What a finished voice press committed. */
enum class ResultKind { DICTATION, TRANSLATION, POLISH }

/** One committed voice result, as the dictation history keeps it. */
data class DictationRecord(val kind: ResultKind, val durationMs: Long)
