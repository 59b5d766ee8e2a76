/*
 * Turns a raw transcription into a PolishOutcome on the default dispatcher by one of three paths.
 * Ask mode hands the text to processAskWorkflow. Without stream polishing, a single generateReply
 * call is made, with localPolishFallback on failure. Otherwise the polisher's stream is collected
 * into a buffer, and a sendMessage request replaces it if the stream throws. Both non-ask paths
 * merge the result with the raw text and apply the punctuation preference.
 */
package app.keyboard

import android.util.Log
import app.assistant2.PlanItem
import app.text.PolishedTextMerger
import com.weike.ime.ime.WeikeInputMethodService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WeikeInputMethodService.PolishTranscriptionTask(
    sessionId: Long,
    session: InputMode,
    askMode: Boolean,
    rawText: String,
    streamPolishing: Boolean,
    preferences: PlanItem,
    contextList: List<ReplyItem>,
    useCloud: Boolean,
    useCache: Boolean,
) = withContext(Dispatchers.Default) {
    // Runs first, so if it throws, no polishing request is made.
    ensureVoiceSession(sessionId, session)
    if (askMode) {
        // Returns processAskWorkflow's result as is, skipping merging and punctuation.
        return@withContext processAskWorkflow(rawText, sessionId, session)
    }
    val enabledForPolishing = streamPolishing
    if (!enabledForPolishing) {
        val reply = polisher.generateReply(
            transcription = rawText,
            style = style,
            plan = preferences,
            contextHistory = contextList,
        )
        val polished = reply.getOrElse { error ->
            Log.w("SampleIme", "Fast polishing failed; inserting local fallback", error)
            localPolishFallback(rawText)
        }
        // true: the text came from the fast (non-streaming) request
        return@withContext PolishOutcome(
            applyPunctuationPreference(PolishedTextMerger.merge(rawText, polished), preferences),
            true,
        )
    }
    val result = try {
        val builder = StringBuilder()
        val lastChunkSuccess = app.util.PolishState()
        // The builder is handed to StreamCollector as its accumulator and read once collection
        // finishes.
        polisher.stream(rawText, style, preferences, contextList, useCloud, useCache)
            .collect(
                StreamCollector(
                    service = this@PolishTranscriptionTask,
                    sessionId = sessionId,
                    session = session,
                    accumulator = builder,
                    lastChunkSuccess = lastChunkSuccess
                ))
        val text = builder.toString().trim()
        // A blank stream result falls back to rawText; for example, chunks " " and "\n" trim to
        // empty.
        if (text.isBlank()) {
            rawText
        } else {
            text
        }
    } catch (e: CancellationException) {
        throw e
    } catch (error: Throwable) {
        Log.w("SampleIme", "Polishing stream failed; falling back to standard request", error)
        // the keyboard view may not have been created yet
        val activeKeyboard = try {
            keyboard
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        // Clears the streaming indicator before the fallback request; skipped when no keyboard
        // view exists.
        activeKeyboard?.setPolishingStreamActive(false)
        // Here useCloud goes to force and useCache to streamOverride; if this also fails, the raw
        // transcription is used.
        polisher.sendMessage(transcription = rawText, style = style, plan = preferences, contextList = contextList, force = useCloud, streamOverride = useCache)
            .getOrElse { fallbackError ->
                Log.w("SampleIme", "Standard polishing request failed; inserting raw transcription", fallbackError)
                rawText
            }
    }
    // false marks text from the streaming path or its fallback.
    return@withContext PolishOutcome(
        applyPunctuationPreference(PolishedTextMerger.merge(rawText, result), preferences),
        false,
    )
}
