package app.api

import app.assistant.AssistantUtils
import java.io.IOException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

/** Top-level form of AssistantUtils' config parser, which ConfigRepository calls unqualified. */
fun parseAppConfig(root: JSONObject): AppRuntimeConfig = AssistantUtils.parseAppConfig(root)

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
