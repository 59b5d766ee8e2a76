package app.api

import app.assistant2.AppStyleEntry
import app.assistant2.PlanItem
import kotlinx.coroutines.flow.Flow

/**
 * The suspend-style calls take a ContinuationImpl and may return COROUTINE_SUSPENDED.
 * observeStream and streamReply return an N1.d_2 directly, without suspending.
 */
// One form for Kotlin callers and the Java frames: suspend functions returning Result, whose
// @JvmName keeps the plain JVM names (Object analyzeText(String, Continuation)) that Result would
// otherwise mangle. Implementations get bridges under these names from the compiler.
@Suppress("INAPPLICABLE_JVM_NAME")
interface TextModelApi {
    @JvmName("analyzeText")
    suspend fun analyzeText(text: String): Result<String>

    @JvmName("generateRecommendation")
    suspend fun generateRecommendation(stage: String): Result<String>

    @JvmName("generateReply")
    suspend fun generateReply(
        transcription: String,
        style: AppStyleEntry?,
        plan: PlanItem?,
        contextHistory: List<PinyinCandidate>,
    ): Result<String>

    fun observeStream(question: String): Flow<Any?>

    /** [text] in [language] (the voice key's translate job); a blank reply gives [text] back. */
    @JvmName("translate")
    suspend fun translate(text: String, language: String = "英文"): Result<String>

    @JvmName("recognizeWorkflow")
    suspend fun recognizeWorkflow(text: String): Result<String>

    @JvmName("sendMessage")
    suspend fun sendMessage(
        transcription: String,
        style: AppStyleEntry?,
        plan: PlanItem?,
        contextList: List<PinyinCandidate>,
        force: Boolean,
        streamOverride: Boolean,
    ): Result<String>

    @JvmName("sendWithModel")
    suspend fun sendWithModel(
        question: String,
        key: String,
        style: AppStyleEntry?,
        plan: PlanItem?,
        contextList: List<PinyinCandidate>,
        stream: Boolean,
    ): Result<String>

    fun streamReply(
        text: String,
        style: AppStyleEntry,
        punctuation: PlanItem,
        lexicon: List<PinyinCandidate>,
        stream: Boolean,
        deepThinking: Boolean,
    ): Flow<Any?>

    /** The keyboard's name for [streamReply]. */
    fun stream(
        text: String,
        style: AppStyleEntry,
        punctuation: PlanItem,
        lexicon: List<PinyinCandidate>,
        stream: Boolean,
        deepThinking: Boolean,
    ): Flow<Any?> = streamReply(text, style, punctuation, lexicon, stream, deepThinking)
}
