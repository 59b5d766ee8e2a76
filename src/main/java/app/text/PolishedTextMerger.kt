package app.text

/** Joins a model's polish with the raw transcription it came from. */
object PolishedTextMerger {
    /** The polished text, or the raw one when the model gave nothing usable back. */
    fun merge(raw: String, polished: String): String = polished.trim().ifBlank { raw.trim() }
}
