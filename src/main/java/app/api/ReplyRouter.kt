/*
 * Implements TextModelApi by forwarding each call to another TextModelApi chosen per call: the
 * resolver maps a ReplyType to an endpoint, and the mapper turns that endpoint into the API that
 * serves it. Suspend calls go through dispatch, which reports exceptions as Result.failure but
 * lets cancellation pass. The two flow calls build cold flows, so routing happens on collection
 * and errors reach the collector. analyzeText, recognizeWorkflow, sendWithModel and observeStream
 * use REPLY, and the other five use SUPER_SPEAK.
 */
@file:Suppress("INAPPLICABLE_JVM_NAME")

package app.api

import app.assistant2.AppStyleEntry
import app.assistant2.PlanItem
import kotlinx.coroutines.flow.flow as DataWrapper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll

class ReplyRouter(
    private val router: ReplyResolver,
    private val responseMapper: CandidateListener
) : TextModelApi {

    /**
     * Route resolution runs inside the flow builder, so each collection resolves afresh, and
     * nothing is resolved if the flow is never collected.
     */
    override fun streamReply(
        text: String,
        style: AppStyleEntry,
        punctuation: PlanItem,
        lexicon: List<PinyinCandidate>,
        stream: Boolean,
        deepThinking: Boolean
    ): Flow<Any?> = DataWrapper {
        emitAll(
            route(ReplyType.SUPER_SPEAK).streamReply(
                text,
                style,
                punctuation,
                lexicon,
                stream,
                deepThinking
            )
        )
    }

    @JvmName("analyzeText")
    override suspend fun analyzeText(text: String): Result<String> = dispatch(
        ReplyType.REPLY
    ) { it.analyzeText(text) }

    @JvmName("generateReply")
    override suspend fun generateReply(
        question: String,
        styleEntry: AppStyleEntry?,
        punctuationEntry: PlanItem?,
        schemes: List<PinyinCandidate>
    ): Result<String> = dispatch(ReplyType.SUPER_SPEAK) {
        it.generateReply(question, styleEntry, punctuationEntry, schemes)
    }

    @JvmName("recognizeWorkflow")
    override suspend fun recognizeWorkflow(text: String): Result<String> = dispatch(
        ReplyType.REPLY
    ) { it.recognizeWorkflow(text) }

    @JvmName("sendMessage")
    override suspend fun sendMessage(
        question: String,
        styleEntry: AppStyleEntry?,
        punctuationEntry: PlanItem?,
        schemes: List<PinyinCandidate>,
        stream: Boolean,
        deepThinking: Boolean
    ): Result<String> = dispatch(ReplyType.SUPER_SPEAK) {
        it.sendMessage(question, styleEntry, punctuationEntry, schemes, stream, deepThinking)
    }

    @JvmName("sendWithModel")
    override suspend fun sendWithModel(
        question: String,
        key: String,
        styleEntry: AppStyleEntry?,
        punctuationEntry: PlanItem?,
        schemes: List<PinyinCandidate>,
        stream: Boolean
    ): Result<String> = dispatch(ReplyType.REPLY) {
        it.sendWithModel(question, key, styleEntry, punctuationEntry, schemes, stream)
    }

    @JvmName("generateRecommendation")
    override suspend fun generateRecommendation(stage: String): Result<String> = dispatch(
        ReplyType.SUPER_SPEAK
    ) { it.generateRecommendation(stage) }

    /** Translation rides the polish (SUPER_SPEAK) route. */
    @JvmName("translate")
    override suspend fun translate(text: String, language: String): Result<String> = dispatch(
        ReplyType.SUPER_SPEAK
    ) { it.translate(text, language) }

    override fun observeStream(question: String): Flow<Any?> = DataWrapper {
        // Each item is re-emitted unchanged, and failures from route or the inner flow are not
        // caught here.
        route(ReplyType.REPLY).observeStream(question).collect { emit(it) }
    }

    // Resolves the endpoint for the reply type and maps it to the API that serves it.
    suspend fun route(type: ReplyType): TextModelApi = responseMapper(
        router.resolve(type).endpoint
    )

    /**
     * Routing and the call both sit inside the try, so a failing resolve or mapping also returns
     * Result.failure instead of throwing. Throwables that are not Exceptions still propagate.
     */
    private suspend fun <T> dispatch(
        type: ReplyType,
        block: suspend (TextModelApi) -> Result<T>
    ): Result<T> = try {
        block(route(type))
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        Result.failure(exception)
    }
}
