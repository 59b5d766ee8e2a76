/*
 * On the default dispatcher, runs ensureVoiceSession for the given session, then passes the audio
 * bytes to asrClient.recognize.
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WeikeInputMethodService.RecognizeAudioTask(
    sessionId: Long,
    session: InputMode,
    audio: ByteArray,
) = withContext(Dispatchers.Default) {
    ensureVoiceSession(sessionId, session)
    asrClient.recognize(audio)
}
