package app.api

import app.assistant2.ModelEndpointConfig
import app.assistant2.SchemaSelection
import kotlinx.coroutines.channels.ProducerScope

/** Context items the text calls take: the keyboard's ReplyItem history or role/content maps. */
typealias PinyinCandidate = Any?

/** Results of the Configured*, TextCall and PromptCall calls: the model's text. */
typealias ModelMessage = String
typealias TextAnalysisResult = String
typealias GeneratedForm = String

/** Items of a streamed reply: the text deltas. */
typealias ReplyResult = Any?

/**
 * Maps a resolved endpoint to the API that serves it (ReplyRouter's responseMapper). [DIRECT]
 * calls the endpoint itself through [ReplyRequest].
 */
fun interface CandidateListener {
    operator fun invoke(endpoint: ModelEndpointConfig): TextModelApi

    companion object {
        @JvmField
        val DIRECT: CandidateListener = CandidateListener { endpoint -> ReplyRequest { endpoint } }
    }
}

// Kotlin named-argument forms of Java constructors. Positional calls still reach the constructors,
// which win because they need no default argument.

fun ModelRoute(official: Boolean, endpoint: ModelEndpointConfig, unit: Unit = Unit): ModelRoute =
    ModelRoute(official, endpoint)

/** An OpenAI-compatible (CUSTOM) endpoint without thinking, as the official routes use. */
fun ModelEndpointConfig(url: String, apiKey: String, model: String, unit: Unit = Unit): ModelEndpointConfig =
    ModelEndpointConfig(url, apiKey, model, SchemaSelection.CUSTOM, false)

/** [alt] picks the polish variant, whose message for a missing body names the polish. */
fun StreamCallback(scope: ProducerScope<String>, request: ReplyRequest, config: ModelEndpointConfig, alt: Boolean = false): StreamCallback =
    StreamCallback(scope, request, config, if (alt) 1 else 0)
