/*
 * Turns a chat screenshot into suggested replies, either through the app backend or by calling a
 * model provider directly. analyzeImage posts the image to the backend and reads scenario,
 * analysis and replies straight from its JSON. analyzeScreenshot builds a provider-specific body
 * with one of three builders, adjusts it for thinking mode, adds the provider's headers and posts
 * it. The model's text is then pulled out and parsed as the same reply JSON. Both paths share
 * await and toSuggestionResult, and the companion helpers flatten reply and text-part arrays.
 */
package app.api

import app.assistant2.ModelEndpointConfig
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resumeWithException

class ReplyApi {
    /**
     * The read timeout is 90 s here against 20 s in AuthApi, so a reply may stall for up to a
     * minute and a half before the call fails.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(12, TimeUnit.SECONDS)
        .readTimeout(90, TimeUnit.SECONDS)
        .build()

    /**
     * The caller passes the image already base64-encoded, and it travels in a JSON body next to
     * its MIME type.
     */
    suspend fun analyzeImage(token: String, base64: String, mime: String): Result<VisionReplyResult> = runCatching {
        val body = JSONObject().put("imageBase64", base64).put("mime", mime).toString()
        val request = BackendClient
            .post("https://backend.example/api/app/vision/reply", "YOUR_APP_ID")
            .header("Authorization", "Bearer $token")
            .post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        client.newCall(request).await { it.toSuggestionResult() }
    }

    suspend fun analyzeScreenshot(endpoint: ModelEndpointConfig, base64: String, mime: String): Result<VisionReplyResult> = runCatching {
        // The prompt asks for JSON with a scenario, a short analysis and three replies in a fixed
        // order, which are the fields toSuggestionResult reads.
        val prompt = "识别聊天截图中对方最新的话，以用户本人的第一人称生成3条自然得体的回复。只输出JSON：" +
            "{\"scenario\":\"恋爱|朋友|商务|家人|其他\",\"analysis\":\"不超过20字\",\"replies\":[\"稳妥回复\",\"进阶回复\",\"巧思回复\"]}"
        // Request format of the provider: OpenAI-style, Anthropic-style or Gemini-style.
        val request = when (endpoint.provider.apiFormat.ordinal) {
            0 -> openAiVision(endpoint, base64, mime, prompt)
            1 -> anthropicVision(endpoint, base64, mime, prompt)
            2 -> geminiVision(endpoint, base64, mime, prompt)
            else -> throw NoWhenBranchMatchedException()
        }
        if (endpoint.thinkingMode() == ThinkingMode.THINKING) {
            // In THINKING mode, temperature is dropped when thinkingEnabled is true or the model
            // name starts with kimi-, ignoring case. For example, model Kimi-x with
            // thinkingEnabled false loses temperature yet still gets thinking type disabled.
            if (endpoint.thinkingEnabled || endpoint.model.startsWith("kimi-", ignoreCase = true)) request.second.remove("temperature")
            request.second.put("thinking", JSONObject().put("type", if (endpoint.thinkingEnabled) "enabled" else "disabled"))
        }
        val httpRequest = Request.Builder()
            .url(request.first)
            .post(request.second.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
            .also { ProviderAction.applyHeaders(it, endpoint.provider, endpoint.apiKey) }
            .build()
        client.newCall(httpRequest).await { it.toSuggestionResult(endpoint) }
    }

    /**
     * OpenAI-style chat body: the prompt is sent as the system message, followed by one user
     * message holding the image as a data URL and then the instruction text, with output capped at
     * 4096 tokens.
     */
    private fun openAiVision(endpoint: ModelEndpointConfig, base64: String, mime: String, prompt: String): Pair<String, JSONObject> {
        val url = ProviderAction.openAiUrl(endpoint.url)
        val body = JSONObject()
            .put("model", endpoint.model)
            .put("max_tokens", 4096)
            .put("messages", JSONArray()
                .put(JSONObject().put("role", "system").put("content", prompt))
                .put(JSONObject().put("role", "user").put("content", JSONArray()
                    .put(JSONObject().put("type", "image_url").put("image_url", JSONObject().put("url", "data:$mime;base64,$base64")))
                    .put(JSONObject().put("type", "text").put("text", "分析这张聊天截图并生成回复")))))
        return url to body
    }

    /**
     * Anthropic-style body: the prompt goes in the top-level system field and the image in a
     * base64 source block with its media type.
     */
    private fun anthropicVision(endpoint: ModelEndpointConfig, base64: String, mime: String, prompt: String): Pair<String, JSONObject> {
        val url = ProviderAction.anthropicUrl(endpoint.url)
        val body = JSONObject()
            .put("model", endpoint.model)
            .put("max_tokens", 4096)
            .put("system", prompt)
            .put("messages", JSONArray()
                .put(JSONObject().put("role", "user").put("content", JSONArray()
                    .put(JSONObject().put("type", "image").put("source", JSONObject().put("type", "base64").put("media_type", mime).put("data", base64)))
                    .put(JSONObject().put("type", "text").put("text", "分析这张聊天截图并生成回复")))))
        return url to body
    }

    private fun geminiVision(endpoint: ModelEndpointConfig, base64: String, mime: String, prompt: String): Pair<String, JSONObject> {
        // The model is passed through geminiUrl rather than the body, and the prompt goes in
        // systemInstruction.
        val url = ProviderAction.geminiUrl(endpoint.url, endpoint.model, false)
        val body = JSONObject()
            .put("systemInstruction", JSONObject().put("parts", JSONArray().put(JSONObject().put("text", prompt))))
            .put("contents", JSONArray().put(
                JSONObject().put("role", "user").put("parts", JSONArray()
                    .put(JSONObject().put("inlineData", JSONObject().put("mimeType", mime).put("data", base64)))
                    .put(JSONObject().put("text", "分析这张聊天截图并生成回复")))))
        return url to body
    }

    private fun Response.toSuggestionResult(endpoint: ModelEndpointConfig? = null): VisionReplyResult {
        val body = JSONObject(checkSuccess().body?.string().orEmpty())
        // Model endpoints wrap the reply JSON in their own response format.
        val result = endpoint?.let {
            // extractText finds the model's text for this provider and extractJson picks out the
            // JSON part; anything unparsable throws a JSONException that fails the Result.
            JSONObject(ProviderAction.extractJson(ProviderAction.extractText(body, it)))
        } ?: body
        // Absent fields give empty strings and an empty reply list instead of errors.
        return VisionReplyResult(
            result.optString("scenario"),
            result.optString("analysis"),
            replyTexts(result.optJSONArray("replies")),
        )
    }

    private fun Response.checkSuccess(): Response {
        if (!isSuccessful) {
            throw IOException(AuthApi.errorMessage(this))
        }
        return this
    }

    companion object {
        /**
         * Same bridge as AuthApi.await: cancellation cancels the call, and the response is closed
         * once parse finishes or throws.
         */
        suspend fun <T> Call.await(parse: (Response) -> T): T = suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { this@await.cancel() }
            enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    continuation.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    continuation.resumeWith(runCatching { response.use(parse) })
                }
            })
        }

        /** Each reply as its own text: a string entry as-is, an object entry by its "text". */
        @JvmStatic
        fun replyTexts(array: JSONArray?): List<String> = (0 until (array?.length() ?: 0)).map { index ->
            array!!.optJSONObject(index)?.optString("text") ?: array.optString(index)
        }

        /**
         * Concatenates text parts with no separator, reading objects by their text field and other
         * entries as strings; for example [{"text":"a"},"b"] gives ab, and a null array gives an
         * empty string.
         */
        @JvmStatic
        fun joinTextParts(array: JSONArray?): String =
            array?.let {
                (0 until it.length()).joinToString("") { index ->
                    it.optJSONObject(index)?.optString("text") ?: it.optString(index)
                }
            }.orEmpty()
    }
}
