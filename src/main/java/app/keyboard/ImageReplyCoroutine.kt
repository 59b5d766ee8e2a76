/*
 * Resolves a vision model route, decodes the chosen image on the image executor with a 12-second
 * limit, and sends it to the built-in or the configured vision client. The result is written into
 * the service's shared reply state before render() redraws. The route error, decode timeout,
 * success and failure paths each clear replyLoading and end with render().
 */
package app.keyboard

import android.net.Uri
import app.api.AppStateException
import app.api.ReplyType
import app.assistant2.ErrorResult
import com.weike.ime.ime.WeikeInputMethodService
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.runInterruptible

/** Recognizes the image at [uri] with the vision model and shows the suggested replies in ASK mode. */
internal suspend fun WeikeInputMethodService.imageReplyCoroutine(scope: CoroutineScope, uri: Uri) {
    val route = try {
        modelAccess.resolve(ReplyType.VISION)
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Exception) {
        replyLoading = false
        voiceState = ErrorResult(e.message ?: "")
        // Only AppStateException also opens the model setup dialog; any other error just shows its
        // message.
        if (e is AppStateException) {
            showModelSetupDialog(e.message ?: "")
        }
        render()
        return
    }

    // Decoding runs on the image executor and is given at most 12 seconds
    val future = imageDecodeExecutor.submit(Callable { downscaleAndEncode(uri) })
    // runCatching turns a timeout, a decode error or an interruption into null, so enc is null in
    // all these cases.
    val enc = runCatching {
        runInterruptible(Dispatchers.IO) { future.get(12, TimeUnit.SECONDS) }
    }.getOrNull()
    if (enc == null) {
        // Interrupts a decode that may still be running on the executor after the wait gave up.
        future.cancel(true)
        // runCatching also caught any cancellation, so this rethrows it instead of showing the
        // timeout error.
        currentCoroutineContext().ensureActive()
        replyLoading = false
        voiceState = ErrorResult("读取图片超时，请重新选择")
        render()
        return
    }
    val (path, b64) = enc
    val config = route.config
    // The built-in route passes only the model name, while the other route passes the whole
    // config.
    val result = if (route.useBuiltIn) {
        visionReplyClient.analyzeWithBuiltIn(config.model, path, b64)
    } else {
        visionReplyClient.analyzeScreenshot(config, path, b64)
    }
    result
        .onSuccess { r ->
            replyLoading = false
            replyOptions = r.replies
            // A blank scene with summary "x" gives "其他 · x"; scene "a" with a blank summary gives
            // just "a".
            replyEmotion = buildString {
                append(r.scene.ifBlank { "其他" })
                if (!r.summary.isBlank()) {
                    append(" · ")
                    append(r.summary)
                }
            }
            // Success and failure both switch to ASK mode, so replies or the error appear there.
            if (mode != InputMode.ASK) {
                applyMode(InputMode.ASK)
            }
            render()
        }
        .onFailure { e ->
            replyLoading = false
            voiceState = ErrorResult(e.message ?: "识别失败，请稍后重试")
            if (mode != InputMode.ASK) {
                applyMode(InputMode.ASK)
            }
            render()
        }
}
