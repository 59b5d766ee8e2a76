package app.recording

import app.api.AsrResultMapper
import app.assistant2.AppSettings
import app.assistant2.ModelEndpointConfig
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/** The settings AsrClient reads its endpoint from. */
typealias SettingsRepository = AppSettings

/** The saved ASR endpoint (URL, key, model, provider). */
val AppSettings.asrConfig: ModelEndpointConfig get() = runBlocking { asrSettings.first().config }

/** The user's own ASR endpoint: the realtime WebSocket for a ws/wss URL, else the OpenAI-style upload. */
class CustomAsrClient(private val settings: SettingsRepository) {
    suspend fun transcribe(pcm: ByteArray): Result<String> =
        if (settings.asrConfig.url.trim().startsWith("ws")) AsrClient(settings, 0).transcribe(pcm) else AsrClient(settings, 1).transcribeUpload(pcm)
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
