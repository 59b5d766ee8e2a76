/*
 * Turns a buffer of PCM audio into text, returning a Result<String> either way, over one of two
 * paths. The WebSocket path suspends in connectWebSocket. On open it sends a session update, then
 * the whole audio in one append message, then a commit. The listener collects partial text in a
 * StringBuilder shared by its callbacks and ends the call through completeWithText, which resumes
 * only while the continuation is still active, so the first finishing event wins. The upload path
 * writes a temporary WAV file, posts it as multipart form data and always deletes the file
 * afterwards. On both paths cancellation is rethrown, not wrapped in a failure.
 */
package app.recording

import app.api.ApiUrls
import app.api.AsrResultMapper
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * settings is read again on each transcription call, so a configuration change applies to the next
 * request without building a new client.
 */
class AsrClient(
    val settings: SettingsRepository,
    kind: Int,
) {
    // Kind 1 builds a client with a 45 s timeout; any other kind pings every 20 s.
    val httpClient: OkHttpClient = when (kind) {
        1 -> OkHttpClient.Builder()
            .writeTimeout(45, TimeUnit.SECONDS)
            .build()
        else -> OkHttpClient.Builder()
            .pingInterval(20, TimeUnit.SECONDS)
            .build()
    }

    /**
     * CancellationException is rethrown so coroutine cancellation still propagates. Any other
     * throwable, including one that escapes connectWebSocket, becomes Result.failure.
     */
    suspend fun transcribe(pcm: ByteArray): Result<String> = try {
        connectWebSocket(pcm)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }

    suspend fun transcribeUpload(pcm: ByteArray): Result<String> {
        var tempFile: File? = null
        return try {
            val config = settings.asrConfig
            // require throws IllegalArgumentException, which the catch below turns into
            // Result.failure before any file or request is created.
            require(config.isConfigured()) { "请先配置 ASR 接口" }

            val wavBytes = pcm.toWav()
            // The request body streams from this file, so it must exist until the call finishes.
            // The finally block removes it after success, failure or cancellation.
            tempFile = File.createTempFile("vertick-asr-", ".wav").also { file ->
                file.outputStream().use { output -> output.write(wavBytes) }
            }
            val url = ApiUrls.transcribeUrl(config.url)
            val requestBody = MultipartBody.Builder()
                .addFormDataPart("model", config.model.trim())
                .addFormDataPart(
                    "file",
                    "speech.wav",
                    tempFile.asRequestBody("audio/wav".toMediaType()),
                )
                .build()
            val request = Request.Builder()
                .url(url)
                .header("Authorization", "Bearer ${config.apiKey.trim()}")
                .post(requestBody)
                .build()
            // Bridges the enqueued callback into a suspension whose String value becomes the
            // success result.
            val response = suspendCancellableCoroutine<String> { continuation ->
                val call = httpClient.newCall(request)
                // This is registered before enqueue, so cancelling the coroutine at any point
                // after this also cancels the HTTP call.
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(
                    UpgradeSeeker(
                        continuation = continuation,
                        resultMapper = AsrResultMapper(7),
                    )
                )
            }
            Result.success(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        } finally {
            // tempFile is still null when the failure came before it was created, for example with
            // an unconfigured ASR, so there is nothing to delete.
            tempFile?.delete()
        }
    }

    private suspend fun connectWebSocket(pcm: ByteArray): Result<String> = suspendCancellableCoroutine { continuation ->
        val config = settings.asrConfig
        // An unconfigured or unparseable endpoint resumes at once with a failure, and no socket is
        // opened.
        if (!config.isConfigured()) {
            continuation.resume(Result.failure(IllegalStateException("请先配置 ASR 接口")))
            return@suspendCancellableCoroutine
        }

        val url = try {
            ApiUrls.websocketUrl(config.url, config.model)
        } catch (e: Throwable) {
            continuation.resume(Result.failure(e))
            return@suspendCancellableCoroutine
        }

        // Shared by all callbacks of this one socket and read by completeWithText when building
        // the final text.
        val textBuilder = StringBuilder()
        val webSocket = httpClient.newWebSocket(
            Request.Builder()
                .url(url)
                .header("Authorization", "Bearer ${config.apiKey.trim()}")
                .build(),
            object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    // The session update goes first so the format, sample rate and model it
                    // carries precede the audio, and the commit comes last to end the input.
                    webSocket.send(session(config.model).toString())
                    webSocket.send(
                        JSONObject()
                            .put("type", "input_audio_buffer.append")
                            .put("audio", Base64.encode(pcm))
                            .toString()
                    )
                    webSocket.send(
                        JSONObject()
                            .put("type", "input_audio_buffer.commit")
                            .toString()
                    )
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    // Frames that are not valid JSON are ignored, and so are message types other
                    // than the three handled below.
                    val json = try {
                        JSONObject(text)
                    } catch (e: JSONException) {
                        return
                    }
                    when (json.optString("type")) {
                        "conversation.item.input_audio_transcription.delta" -> {
                            // Deltas are appended in arrival order and empty ones are skipped.
                            json.optString("delta").takeIf { it.isNotEmpty() }?.let(textBuilder::append)
                        }
                        "conversation.item.input_audio_transcription.completed" -> {
                            val transcript = json.optString("transcript")
                            // A non-blank final transcript replaces the collected deltas. With
                            // deltas "hel" and "lo", a transcript "hello." gives "hello.", while a
                            // blank transcript keeps "hello".
                            if (transcript.isNotBlank()) {
                                textBuilder.clear()
                                textBuilder.append(transcript)
                            }
                            // Closing with code 1000 before completing means any later onClosing
                            // or onFailure finds the continuation already resumed and returns
                            // early.
                            webSocket.close(1000, null)
                            completeWithText(continuation, textBuilder, null)
                        }
                        "error" -> {
                            webSocket.close(1000, null)
                            // The message comes from error.message, and a default text is used
                            // when that is missing or blank.
                            completeWithText(
                                continuation,
                                textBuilder,
                                IllegalStateException(json.optJSONObject("error")?.optString("message").orEmpty().ifBlank { "语音识别失败" }),
                            )
                        }
                    }
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    // A transport failure wins over any partial text already collected.
                    completeWithText(continuation, textBuilder, t)
                }

                // Only a non-blank close reason counts as an error. A plain close completes with
                // whatever text has arrived.
                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    if (reason.isNotBlank()) {
                        completeWithText(continuation, textBuilder, IllegalStateException(reason))
                    } else {
                        completeWithText(continuation, textBuilder, null)
                    }
                }
            },
        )

        // Cancelling the coroutine cancels the socket. Listener callbacks that follow then do
        // nothing, because the continuation is no longer active.
        continuation.invokeOnCancellation { webSocket.cancel() }
    }

    companion object {
        /**
         * Asks for 16 kHz PCM input, the configured model for transcription, no turn detection and
         * text-only output. A vendor-specific block enables advanced punctuation and disables
         * speaker info, and enable_nostream is set to true.
         */
        private fun session(model: String): JSONObject = JSONObject()
            .put("type", "session.update")
            .put(
                "session",
                JSONObject()
                    .put("input_audio_format", "pcm")
                    .put("sample_rate", 16_000)
                    .put("input_audio_transcription", JSONObject().put("model", model))
                    .put("turn_detection", JSONObject.NULL)
                    .put("modalities", JSONArray().put("text"))
                    .put("volcano_asr", JSONObject()
                        .put("enable_advanced_punc", true)
                        .put("enable_speaker_info", false))
                    .put("enable_nostream", true),
            )

        fun completeWithText(
            continuation: CancellableContinuation<Result<String>>,
            textBuilder: StringBuilder,
            error: Throwable?,
        ) {
            // Only the first call resumes. Every later call from another callback returns here.
            if (!continuation.isActive) return
            if (error != null) {
                continuation.resume(Result.failure(error))
            } else {
                // The text is trimmed before the check, so "  hi \n" succeeds as "hi" and "   "
                // fails with the no-text error.
                val result = textBuilder.toString().trim()
                if (result.isBlank()) {
                    continuation.resume(Result.failure(IllegalStateException("ASR 未返回识别文本")))
                } else {
                    continuation.resume(Result.success(result))
                }
            }
        }
    }
}
