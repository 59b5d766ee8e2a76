package app.keyboard

// Names the Kotlin keyboard code uses for classes defined under another name.

/** RimeClearTask(engine, mode): 0 steps back, 1 clears, other modes read the state. */
typealias DecoderAction = RimeClearTask

/** RimeKeyTask(engine, text, mode): 0 picks a spelling, 1 replaces the keys, others feed keys. */
typealias DecoderTextAction = RimeKeyTask

/** A polished text; the flag is true on the fast, non-streaming path. */
typealias PolishOutcome = SuccessState

/** The mode a voice run belongs to. */
typealias VoiceMode = InputMode

/** The keyboard settings emitted by AppSettings.keyboardState. */
typealias KeyboardState = app.assistant2.KeyboardStartupState

/** The logo choice emitted by AppSettings.markContainer (its gestureFlow). */
typealias MarkContainer = app.assistant2.GestureState
