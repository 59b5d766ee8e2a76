/*
 * Transcribes PCM audio through the app's own backend instead of a user-configured ASR endpoint.
 * It needs a login token taken from the input service and a remote config with speech recognition
 * turned on. It then sends the audio as base64 WAV inside a JSON body with a bearer token. Any
 * Exception becomes Result.failure, while cancellation is rethrown.
 */
package app.recording

import app.api.AsrResultMapper
import app.api.BackendClient
import app.api.ConfigRepository
import app.keyboard.FloatingToggle
import com.weike.ime.ime.WeikeInputMethodService
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class SpeechTranscriber(
    val configuration: ConfigRepository,
    val session: FloatingToggle,
) {
    /**
     * Connect, read and write timeouts are 10, 22 and 25 seconds.
     */
    val httpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(22, TimeUnit.SECONDS)
        .writeTimeout(25, TimeUnit.SECONDS)
        .build()

    suspend fun transcribe(pcm: ByteArray): Result<String> = try {
        // A null or blank token makes error() throw IllegalStateException. This check runs before
        // the config load, so no config is fetched when the user is not logged in.
        val token = WeikeInputMethodService.readPendingToken(session.inputService)
            ?.takeUnless { it.isBlank() }
            ?: error("请先打开营销输入法登录，再使用默认语音识别")
        // getOrThrow rethrows a failed config load, which the catch turns into Result.failure.
        val config = configuration.loadConfig(requirePro = false).getOrThrow()
        if (!config.speechRecognition.enabled) {
            error("语音识别暂未开放，请稍后再试")
        }

        // Runs on Dispatchers.IO so converting and encoding the whole buffer does not occupy the
        // caller's dispatcher.
        val wavBase64 = withContext(Dispatchers.IO) { Base64.encode(pcm.toWav()) }
        val body = JSONObject()
            .put("audioBase64", wavBase64)
            .put("format", "wav")
            .toString()
        val request = BackendClient.buildRequest(
            "https://speech.example/api/app/speech/transcribe",
            "YOUR_APP_ID",
        )
            .header("Authorization", "Bearer $token")
            .post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()

        val response = httpClient.newCall(request).await(AsrResultMapper(5))
        Result.success(response)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
}
