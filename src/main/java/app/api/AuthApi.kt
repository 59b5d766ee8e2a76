/*
 * Signs users up, in and out against the app backend over OkHttp, turning each call into a
 * suspending Result. register and login share postAuth, which sends phone and password as JSON and
 * parses the reply into an AuthSession, while logout sends only a bearer token. Every request goes
 * through await, which bridges OkHttp's callback to a coroutine. Non-2xx replies become
 * IOExceptions carrying the server's message.
 */
package app.api

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resumeWithException

class AuthApi {
    /**
     * One client per instance, reused for every call; a connect longer than 12 s or a read stall
     * longer than 20 s fails the call with an IOException, which the caller receives as a failed
     * Result.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(12, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    suspend fun register(phone: String, password: String): Result<AuthSession> = postAuth("register", phone, password)

    suspend fun login(phone: String, password: String): Result<AuthSession> = postAuth("login", phone, password)

    suspend fun logout(token: String): Result<Unit> = runCatching {
        val request = BackendClient
            .post("https://backend.example/api/app/auth/logout", "YOUR_APP_ID")
            .header("Authorization", "Bearer $token")
            .post(EMPTY_BODY)
            .build()
        // On success the body is never read; await closes the response once checkSuccess returns.
        client.newCall(request).await { it.checkSuccess() }
        Unit
    }

    private suspend fun postAuth(path: String, phone: String, password: String): Result<AuthSession> = runCatching {
        val body = JSONObject().put("phone", phone).put("password", password).toString()
        val request = BackendClient
            .post("https://backend.example/api/app/auth/$path", "YOUR_APP_ID")
            .post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        client.newCall(request).await { it.toAuthSession() }
    }

    private fun Response.toAuthSession(): AuthSession {
        // A missing token throws a JSONException, so the Result fails, while a missing user object
        // yields a blank id and phone and zero timestamps instead of an error.
        val body = JSONObject(checkSuccess().body?.string().orEmpty())
        val user = body.optJSONObject("user") ?: JSONObject()
        return AuthSession(
            body.getString("token"),
            AppUser(user.optString("id"),
            user.optString("phone"),
            user.optLong("createdAt"), user.optLong("lastLoginAt")),
        )
    }

    private fun Response.checkSuccess(): Response {
        if (!isSuccessful) {
            throw IOException(errorMessage(this))
        }
        return this
    }

    companion object {
        val EMPTY_BODY: RequestBody = ByteArray(0).toRequestBody()

        // Uses the server's "message" field, falling back to the HTTP status code.
        @JvmStatic
        fun errorMessage(response: Response): String =
            runCatching {
                val message = JSONObject(response.body?.string() ?: "").optString("message")
                message.ifBlank { "请求失败（HTTP ${response.code}）" }
            }.getOrElse { "请求失败（HTTP ${response.code}）" }

        /**
         * Cancelling the coroutine cancels the OkHttp call. An exception from parse resumes the
         * caller just as a network failure does, and response.use closes the response whether
         * parse returns or throws.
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
    }
}
