package app.api

import app.assistant2.AiProvider
import app.assistant2.ModelEndpointConfig
import app.assistant2.SchemaSelection
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * Provider adapters for user-configured model endpoints: URLs, auth headers and reply text for the
 * OpenAI chat, Anthropic messages and Gemini generateContent formats.
 */
object ProviderAction {
    @JvmStatic
    fun applyHeaders(builder: Request.Builder, provider: SchemaSelection, apiKey: String): Request.Builder = when (provider.apiFormat) {
        AiProvider.ANTHROPIC_MESSAGES -> builder.header("x-api-key", apiKey).header("anthropic-version", "2023-06-01")
        AiProvider.GEMINI_GENERATE_CONTENT -> builder.header("x-goog-api-key", apiKey)
        else -> builder.header("Authorization", "Bearer $apiKey")
    }

    @JvmStatic
    fun openAiUrl(url: String): String = withSuffix(url, "/chat/completions")

    @JvmStatic
    fun anthropicUrl(url: String): String = withSuffix(url, "/messages")

    @JvmStatic
    fun geminiUrl(url: String, model: String, stream: Boolean): String {
        val base = ApiUrls.resolve(url.trim()).trimEnd('/').substringBefore("/models/")
        return if (stream) "$base/models/$model:streamGenerateContent?alt=sse" else "$base/models/$model:generateContent"
    }

    /** The reply text of a non-stream response in the endpoint's format ("" when absent). */
    @JvmStatic
    fun extractText(body: JSONObject, endpoint: ModelEndpointConfig): String = when (endpoint.provider.apiFormat) {
        AiProvider.ANTHROPIC_MESSAGES -> parts(body.optJSONArray("content"))
        AiProvider.GEMINI_GENERATE_CONTENT ->
            parts(body.optJSONArray("candidates")?.optJSONObject(0)?.optJSONObject("content")?.optJSONArray("parts"))
        else -> body.optJSONArray("choices")?.optJSONObject(0)?.optJSONObject("message")?.let { message ->
            message.optJSONArray("content")?.let { parts(it) } ?: message.optString("content")
        }.orEmpty()
    }

    /** The outermost {...} of a model answer, so code fences and chatter around it are dropped. */
    @JvmStatic
    fun extractJson(text: String): String {
        val start = text.indexOf('{')
        val end = text.lastIndexOf('}')
        return if (start >= 0 && end > start) text.substring(start, end + 1) else text.trim()
    }

    private fun parts(array: JSONArray?): String = array?.let {
        (0 until it.length()).joinToString("") { i -> it.optJSONObject(i)?.optString("text").orEmpty() }
    }.orEmpty()

    private fun withSuffix(url: String, suffix: String): String {
        val base = ApiUrls.resolve(url.trim()).trimEnd('/')
        return if (base.endsWith(suffix)) base else base + suffix
    }
}

/**
 * Inferred: the OpenAI-compatible vendors that take a "thinking" switch (custom endpoints,
 * DeepSeek, MiMo); the OpenAI, Anthropic and Gemini APIs do not.
 */
fun ModelEndpointConfig.thinkingMode(): ThinkingMode = when (provider) {
    SchemaSelection.CUSTOM, SchemaSelection.DEEPSEEK, SchemaSelection.XIAOMI_MIMO -> ThinkingMode.THINKING
    else -> ThinkingMode.UNSUPPORTED
}
