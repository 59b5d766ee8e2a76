/*
 * Serves TextModelApi by calling one model endpoint over HTTP. Each suspend call reads the
 * endpoint and builds one system-plus-user request with request(). It sends that request through
 * httpClient and hands the response to AnalysisResponseParser or TranslationResponseMapper, whose
 * variant or kind number picks the handling. attempt then wraps the text in a Result. The two flow
 * calls build a streaming request inside callbackFlow and pass it, with the producer scope, to
 * RequestCollector or RequestCollectorAlt; extractDelta and trySendText are the static helpers
 * that read and emit chunks.
 */
@file:Suppress("INAPPLICABLE_JVM_NAME")

package app.api

import app.api.ReplyApi.Companion.await
import app.assistant2.AiProvider
import app.assistant2.AppStyleEntry
import app.assistant2.ModelEndpointConfig
import app.assistant2.PlanItem
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * The direct model client behind [TextModelApi]: builds OpenAI chat, Anthropic messages or Gemini
 * generateContent requests for the endpoint, and reads replies and SSE deltas. The endpoint is
 * read anew for every call.
 */
class ReplyRequest(private val endpointProvider: () -> ModelEndpointConfig) : TextModelApi {
    /**
     * Each ReplyRequest owns one client, which is public so ModelClient can send its own requests
     * through it. The 90-second read timeout bounds every wait for data, including the gaps
     * between stream chunks.
     */
    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(12, TimeUnit.SECONDS)
        .readTimeout(90, TimeUnit.SECONDS)
        .build()

    /**
     * ANALYSIS_PROMPT is the system text and the caller's text is the user turn, read with parser
     * variant 0.
     */
    @JvmName("analyzeText")
    override suspend fun analyzeText(text: String): Result<String> = parsed(ANALYSIS_PROMPT, text, 0)

    /** Customer analysis with a prompt the caller built (AnalyzeCustomerTask). */
    suspend fun send(text: String): Result<String> = analyzeText(text)

    /**
     * Uses parser variant 2. The JSON shape is asked for only through WORKFLOW_PROMPT; this method
     * does not parse it.
     */
    @JvmName("recognizeWorkflow")
    override suspend fun recognizeWorkflow(text: String): Result<String> = parsed(WORKFLOW_PROMPT, text, 2)

    /**
     * The stage text is the user turn, and it is read with parser variant 3.
     */
    @JvmName("generateRecommendation")
    override suspend fun generateRecommendation(stage: String): Result<String> = parsed(RECOMMEND_PROMPT, stage, 3)

    /** [key] is the instruction of the chosen workflow; a blank one asks a plain question. */
    @JvmName("sendWithModel")
    override suspend fun sendWithModel(
        question: String,
        key: String,
        style: AppStyleEntry?,
        plan: PlanItem?,
        contextList: List<PinyinCandidate>,
        stream: Boolean,
    ): Result<String> = parsed(key.ifBlank { ASK_PROMPT } + contextText(contextList), question, 1)

    /**
     * Uses mapper kind 0, without the organize instruction.
     */
    @JvmName("generateReply")
    override suspend fun generateReply(
        transcription: String,
        style: AppStyleEntry?,
        plan: PlanItem?,
        contextHistory: List<PinyinCandidate>,
    ): Result<String> = polished(transcription, style, plan, contextHistory, 0)

    /**
     * Uses mapper kind 2, and force turns on polishPrompt's organize instruction.
     */
    @JvmName("sendMessage")
    override suspend fun sendMessage(
        transcription: String,
        style: AppStyleEntry?,
        plan: PlanItem?,
        contextList: List<PinyinCandidate>,
        force: Boolean,
        streamOverride: Boolean,
    ): Result<String> = polished(transcription, style, plan, contextList, 2, force)

    @JvmName("translate")
    override suspend fun translate(text: String, language: String): Result<String> = attempt {
        val config = endpointProvider()
        val mapper = TranslationResponseMapper(this, config, text, 1)
        // The language goes into the system text, so 英文 gives 把用户的话翻译成英文…. The mapper gets the
        // original text and kind 1.
        httpClient.newCall(request(config, "把用户的话翻译成$language，保留原意，只输出译文。", text, false)).await { mapper.invoke(it) as String }
    }

    override fun streamReply(
        text: String,
        style: AppStyleEntry,
        punctuation: PlanItem,
        lexicon: List<PinyinCandidate>,
        stream: Boolean,
        deepThinking: Boolean,
    ): Flow<String> = callbackFlow {
        // The endpoint is read each time the flow is collected, not when streamReply is called,
        // because callbackFlow runs its block per collection.
        val config = endpointProvider()
        // The stream flag fills polishPrompt's organize slot, so stream = true also adds the
        // categorised, point-by-point instruction. The request itself always streams.
        RequestCollectorAlt(this@ReplyRequest, request(config, polishPrompt(style, punctuation, lexicon, stream), text, true), config)(this)
    }

    override fun observeStream(question: String): Flow<String> = callbackFlow {
        val config = endpointProvider()
        // Works like streamReply, with ASK_PROMPT and RequestCollector.
        RequestCollector(this@ReplyRequest, request(config, ASK_PROMPT, question, true), config)(this)
    }

    /** AnalysisResponseParser [variant]: the model text, failing with the variant's message. */
    private suspend fun parsed(system: String, text: String, variant: Int): Result<String> = attempt {
        // The endpoint is read once so the request and the parser work from the same endpoint
        // format.
        val config = endpointProvider()
        val parser = AnalysisResponseParser(this, config, variant)
        httpClient.newCall(request(config, system, text, false)).await { parser.invoke(it) as String }
    }

    /** Polish through TranslationResponseMapper [kind]; a blank reply gives the text back. */
    private suspend fun polished(text: String, style: AppStyleEntry?, plan: PlanItem?, context: List<*>, kind: Int, organize: Boolean = false): Result<String> = attempt {
        val config = endpointProvider()
        val mapper = TranslationResponseMapper(this, config, text, kind)
        httpClient.newCall(request(config, polishPrompt(style, plan, context, organize), text, false)).await { mapper.invoke(it) as String }
    }

    /**
     * CancellationException is rethrown so that a cancelled coroutine stops instead of returning a
     * failure. Any other Exception becomes Result.failure, and Errors are not caught.
     */
    private suspend fun attempt(block: suspend () -> String): Result<String> = try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
        private const val ANALYSIS_PROMPT = "你是资深销售顾问。根据用户给出的客户资料，分析客户画像、需求与顾虑，并给出跟进建议。"
        private const val WORKFLOW_PROMPT = "识别用户这段话要执行的工作流，并提取表单字段。只输出JSON：{\"workflow\":\"名称\",\"fields\":{\"字段\":\"值\"}}"
        private const val RECOMMEND_PROMPT = "根据对方的话，以用户本人的第一人称给出3条自然得体的推荐回复，每行一条，不要编号。"
        private const val ASK_PROMPT = "请直接、简洁地回答用户的问题。"

        /** The request for [config]'s format: [system] instructions, [text] as the user turn. */
        @JvmStatic
        fun request(config: ModelEndpointConfig, system: String, text: String, stream: Boolean): Request {
            // Anthropic takes the system text as a top-level field and needs max_tokens. Gemini
            // takes it as systemInstruction and names the model in the URL. Every other format
            // goes out as OpenAI chat, with the system message first and temperature 0.7.
            val (url, body) = when (config.provider.apiFormat) {
                AiProvider.ANTHROPIC_MESSAGES -> ProviderAction.anthropicUrl(config.url) to JSONObject()
                    .put("model", config.model).put("max_tokens", 4096).put("system", system)
                    .put("messages", JSONArray().put(JSONObject().put("role", "user").put("content", text)))
                AiProvider.GEMINI_GENERATE_CONTENT -> ProviderAction.geminiUrl(config.url, config.model, stream) to JSONObject()
                    .put("systemInstruction", JSONObject().put("parts", JSONArray().put(JSONObject().put("text", system))))
                    .put("contents", JSONArray().put(JSONObject().put("role", "user")
                        .put("parts", JSONArray().put(JSONObject().put("text", text)))))
                else -> ProviderAction.openAiUrl(config.url) to JSONObject()
                    .put("model", config.model).put("temperature", 0.7)
                    .put("messages", JSONArray().put(JSONObject().put("role", "system").put("content", system))
                        .put(JSONObject().put("role", "user").put("content", text)))
            }
            // Gemini streams through its URL; the other formats through the body.
            if (stream && config.provider.apiFormat != AiProvider.GEMINI_GENERATE_CONTENT) body.put("stream", true)
            // Only CUSTOM, DEEPSEEK and XIAOMI_MIMO endpoints reach this block, as decided by
            // thinkingMode.
            if (config.thinkingMode() == ThinkingMode.THINKING) {
                // Only the OpenAI-format body sets temperature, so the removal changes nothing
                // else. With thinking off, a model named Kimi-x still loses it because case is
                // ignored.
                if (config.thinkingEnabled || config.model.startsWith("kimi-", ignoreCase = true)) body.remove("temperature")
                // The switch is sent for these providers either way, so "disabled" is stated
                // explicitly.
                body.put("thinking", JSONObject().put("type", if (config.thinkingEnabled) "enabled" else "disabled"))
            }
            // applyHeaders changes this same builder, so its return value is not needed. Streaming
            // calls also ask for text/event-stream.
            return Request.Builder().url(url)
                .also { ProviderAction.applyHeaders(it, config.provider, config.apiKey) }
                .apply { if (stream) header("Accept", "text/event-stream") }
                .post(body.toString().toRequestBody(JSON))
                .build()
        }

        /** The reply text of a non-stream response ("" when absent). */
        @JvmStatic
        fun extractText(json: JSONObject, config: ModelEndpointConfig): String = ProviderAction.extractText(json, config)

        /** The text of one SSE chunk: OpenAI delta.content, Anthropic content_block_delta, Gemini parts. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun extractDelta(request: ReplyRequest, json: JSONObject, config: ModelEndpointConfig): String = when (config.provider.apiFormat) {
            // In an Anthropic stream only content_block_delta events carry text, so every other
            // event type gives an empty string.
            AiProvider.ANTHROPIC_MESSAGES ->
                if (json.optString("type") == "content_block_delta") json.optJSONObject("delta")?.optString("text").orEmpty() else ""
            // A Gemini stream chunk has the shape of a full response, so the non-stream reader
            // works for it. For OpenAI, the isNull check makes a JSON null content, as in
            // role-only or final chunks, give an empty string.
            AiProvider.GEMINI_GENERATE_CONTENT -> ProviderAction.extractText(json, config)
            else -> json.optJSONArray("choices")?.optJSONObject(0)?.optJSONObject("delta")
                ?.takeUnless { it.isNull("content") }?.optString("content").orEmpty()
        }

        /** Hands one stream delta to the flow (Java cannot call the mangled SendChannel.trySend). */
        @JvmStatic
        fun trySendText(scope: SendChannel<String>, text: String) {
            // trySend returns at once instead of suspending. Its result is not checked, so a delta
            // the channel refuses is not delivered.
            scope.trySend(text)
        }

        /** The model text of an analysis-style reply; a reply without text is a failure. */
        @JvmStatic
        fun parseResult(json: JSONObject, config: ModelEndpointConfig): String =
            extractText(json, config).ifBlank { throw IOException("Text model returned an empty response") }

        /** [organize]: 优化表达 (the voice polish's content routing) sorts the content into categories and points. */
        private fun polishPrompt(style: AppStyleEntry?, plan: PlanItem?, context: List<*>, organize: Boolean = false): String =
            "把用户的口述整理成通顺的书面文字，保留原意，不要回答其中的问题，只输出结果。" +
                (if (organize) "按内容分类、分点整理表达，每类一个小标题，每点一行。" else "") +
                "风格：${(style ?: AppStyleEntry.NATURAL).label}；标点：${(plan ?: PlanItem.CHINESE).label}。" + contextText(context)

        /** Earlier turns as prompt lines: a map by its content/text, anything else by toString. */
        private fun contextText(context: List<*>): String = context.mapNotNull { item ->
            ((item as? Map<*, *>)?.let { it["content"] ?: it["text"] } ?: item)?.toString()?.takeIf { it.isNotBlank() }
        }.takeIf { it.isNotEmpty() }?.joinToString("\n", "\n上下文：\n").orEmpty()
    }
}
