package app.api

import java.io.IOException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

/**
 * Top-level forms of the config helpers that ConfigRepository calls unqualified. The parse follows
 * AssistantUtils.ConfigParser (schemaVersion 1, four features, optional user with vip).
 */
fun parseAppConfig(root: JSONObject): AppRuntimeConfig {
    if (root.optInt("schemaVersion") != 1) {
        throw IllegalArgumentException("App 配置版本不支持，请升级 App")
    }
    val features = root.getJSONObject("features")
    val userJson = root.optJSONObject("user")
    val vip = userJson?.optJSONObject("vip")
    val user = userJson?.optString("id")?.takeIf { it.isNotBlank() }?.let { id ->
        RuntimeUser(
            id, userJson.optString("phone"), vip?.optBoolean("active") == true, vip?.optLong("expiresAt") ?: 0L,
            vip?.optString("planName").orEmpty(), vip?.optInt("dailyQuota") ?: 0,
        )
    }
    return AppRuntimeConfig(
        parseFeature(features, "visionReply"), parseFeature(features, "speechRecognition"),
        parseFeature(features, "replySuggestions"), parseFeature(features, "superSpeak"), user,
    )
}

private fun parseFeature(parent: JSONObject, name: String): AppFeatureConfig {
    val item = parent.optJSONObject(name) ?: return AppFeatureConfig(false, "", "", "", "")
    val modelId = item.optString("modelId")
    return AppFeatureConfig(
        item.optBoolean("enabled") && modelId.isNotBlank(), modelId, item.optString("displayName"),
        item.optString("provider"), item.optString("model"),
    )
}

fun AppRuntimeConfig.withoutUser(): AppRuntimeConfig = AppRuntimeConfig.withoutUser(this)

/**
 * Sends the call and hands the body text of a 2xx reply to [parse]. Other replies fail with an
 * ApiErrorException carrying the server's "message" or the HTTP fallback text.
 */
suspend fun <T> Call.awaitParsed(parse: (String) -> T): T = suspendCancellableCoroutine { cont ->
    cont.invokeOnCancellation { cancel() }
    enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            cont.resumeWithException(e)
        }

        override fun onResponse(call: Call, response: Response) {
            cont.resumeWith(runCatching {
                response.use {
                    val text = it.body?.string().orEmpty()
                    if (!it.isSuccessful) {
                        val message = runCatching { JSONObject(text).optString("message") }.getOrDefault("")
                        throw ApiErrorException(message.ifBlank { "请求失败（HTTP ${it.code}）" }, it.code)
                    }
                    parse(text)
                }
            })
        }
    })
}
