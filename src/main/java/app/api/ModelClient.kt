/*
 * Checks a user-configured model endpoint and lists its models. Each call reads the endpoint once,
 * borrows the HTTP client of a new ReplyRequest and awaits the reply. Any exception other than
 * cancellation becomes a failed Result.
 */
package app.api

import app.api.ReplyApi.Companion.await
import app.assistant2.ModelEndpointConfig
import java.util.concurrent.CancellationException
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/** Tests a model endpoint: one short request; only a 2xx reply counts, the body is not read. */
class ModelClient(private val endpointProvider: () -> ModelEndpointConfig) {
    suspend fun checkConnection(): Result<Unit> = try {
        val config = endpointProvider()
        // A non-stream system and user turn built by ReplyRequest.request, so the URL, headers and
        // body follow the endpoint's format.
        ReplyRequest { config }.httpClient.newCall(ReplyRequest.request(config, "连接测试", "ping", false)).await {
            if (!it.isSuccessful) throw HttpErrors.toException(it, "文本模型连接失败")
        }
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /** The endpoint's model ids (GET [ApiEndpoints.modelsUrl]): OpenAI/Anthropic `data[].id`, Gemini `models[].name`. */
    suspend fun listModels(): Result<List<String>> = try {
        val config = endpointProvider()
        val request = ProviderAction.applyHeaders(Request.Builder().url(ApiEndpoints.modelsUrl(config.url)), config.provider, config.apiKey).build()
        Result.success(ReplyRequest { config }.httpClient.newCall(request).await { response ->
            if (!response.isSuccessful) throw ApiErrors.fromResponse(response, "读取模型失败")
            val json = JSONObject(response.body?.string().orEmpty())
            val list = json.optJSONArray("data") ?: json.optJSONArray("models") ?: JSONArray()
            (0 until list.length()).mapNotNull { i ->
                list.optJSONObject(i)?.let { it.optString("id").ifBlank { it.optString("name").removePrefix("models/") } }?.takeIf { it.isNotBlank() }
            }
        })
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
}
