package app.recording

import app.api.AsrResultMapper
import app.assistant2.AppSettings
import app.assistant2.ModelEndpointConfig
import app.assistant2.SchemaSelection
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/** The settings AsrClient reads its endpoint from. */
typealias SettingsRepository = AppSettings

/** The saved ASR endpoint (URL, key, model, provider). */
val AppSettings.asrConfig: ModelEndpointConfig get() = runBlocking { asrSettings.first().config }

/**
 * The user's own ASR endpoint: MiMo (the provider the settings save with its key) by chat completions,
 * the realtime WebSocket for a ws/wss URL, else the OpenAI-style upload.
 */
class CustomAsrClient(private val settings: SettingsRepository) {
    suspend fun transcribe(pcm: ByteArray): Result<String> = when {
        settings.asrConfig.provider == SchemaSelection.XIAOMI_MIMO -> try {
            Result.success(mimo(pcm))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        settings.asrConfig.url.trim().startsWith("ws") -> AsrClient(settings, 0).transcribe(pcm)
        else -> AsrClient(settings, 1).transcribeUpload(pcm)
    }

    /**
     * RealtimeProvider.MIMO_MULTIMODAL_HTTP: POST <url>/chat/completions, Bearer key, one user turn holding
     * the recording as base64 WAV (PcmBase64Encoder) in an OpenAI `input_audio` part; AsrResultMapper 6 reads
     * the reply.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun mimo(pcm: ByteArray): String {
        val config = settings.asrConfig
        require(config.isConfigured()) { "请先配置 ASR 接口" }
        val wav = withContext(Dispatchers.IO, PcmBase64Encoder(pcm, null) as suspend CoroutineScope.() -> String)
        val audio = JSONObject().put("type", "input_audio").put("input_audio", JSONObject().put("data", wav).put("format", "wav"))
        val body = JSONObject().put("model", config.model.trim())
            .put("messages", JSONArray().put(JSONObject().put("role", "user").put("content", JSONArray().put(audio))))
        val request = Request.Builder()
            .url(config.url.trim().replace(CompositionState.pattern, "") + "/chat/completions")
            .header("Authorization", "Bearer ${config.apiKey.trim()}")
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        return AsrClient(settings, 1).httpClient.newCall(request).await(AsrResultMapper(ResponseTextUtils.transcriptCleaner))
            .ifBlank { throw IllegalStateException("ASR 未返回识别文本") }
    }
}

/** Resumes an upload with [resultMapper]'s text, or with the failure. */
class UpgradeSeeker(val continuation: CancellableContinuation<String>, val resultMapper: AsrResultMapper) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        if (continuation.isActive) continuation.resumeWithException(e)
    }

    override fun onResponse(call: Call, response: Response) {
        val text = runCatching { response.use { resultMapper.invoke(it) as String } }
        if (continuation.isActive) text.fold({ continuation.resume(it) }, { continuation.resumeWithException(it) })
    }
}

/** Sends the call; [mapper] turns the response into the recognised text. */
suspend fun Call.await(mapper: AsrResultMapper): String = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    enqueue(UpgradeSeeker(continuation, mapper))
}

/** SpeechTranscriber's form of ConfigRepository.loadConfig (the official route never needs Pro). */
suspend fun app.api.ConfigRepository.loadConfig(requirePro: Boolean) = loadConfig(force = false)
