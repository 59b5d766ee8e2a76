package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService
import kotlinx.coroutines.delay

/** Streaming poll loop of a dictation session. ASR re-sends the full buffer every 1.4s while the session is active. */
internal suspend fun WeikeInputMethodService.dictationPollCoroutine(sessionId: Long) {
    while (dictationActive && sessionId == dictationSessionId) {
        delay(1400)
        // Re-checked after the delay because the session may have stopped or been replaced while
        // sleeping.
        if (!dictationActive || sessionId != dictationSessionId) return
        val pcm = synchronized(dictationBuffer.lock) {
            val all = dictationBuffer.buffer.toByteArray()
            if (all.size > Int.MAX_VALUE) all.copyOfRange(all.size - Int.MAX_VALUE, all.size) else all
        }
        // Polling waits until at least 16000 bytes are buffered.
        if (pcm.size < 16000) continue
        // Failed or blank recognition is ignored and keeps the previous partial text.
        val text = asrClient.recognize(pcm).getOrNull()?.trim().orEmpty()
        // Re-checked because recognize suspends; a stale session must not overwrite composing
        // text.
        if (text.isNotBlank() && dictationActive && sessionId == dictationSessionId) {
            dictationPartial = text
            currentInputConnection?.setComposingText(text, 1)
        }
    }
}
