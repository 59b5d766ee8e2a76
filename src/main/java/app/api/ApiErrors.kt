package app.api

import okhttp3.Response
import org.json.JSONObject

/**
 * Errors of non-2xx model and backend replies: the body's "message" (OpenAI, Anthropic and Gemini
 * put it under "error"), else the caller's fallback
 * with the HTTP code. Reads (and so consumes) the body.
 */
object ApiErrors {
    @JvmStatic
    fun errorMessage(response: Response, fallback: String): String =
        runCatching { JSONObject(response.body?.string().orEmpty()).let { it.optString("message").ifBlank { it.optJSONObject("error")?.optString("message") } } }.getOrNull()
            ?.takeIf { it.isNotBlank() } ?: "$fallback（HTTP ${response.code}）"

    @JvmStatic
    fun fromResponse(response: Response, fallback: String): Exception =
        ApiErrorException(errorMessage(response, fallback), response.code)
}

/** The same errors under the names the ASR and connection-test mappers use. */
object HttpErrors {
    @JvmStatic
    fun toException(response: Response, fallback: String): Throwable = ApiErrors.fromResponse(response, fallback)

    @JvmStatic
    fun describeFailure(response: Response, fallback: String): CharSequence = ApiErrors.errorMessage(response, fallback)
}
