/*
 * On the default dispatcher, runs ensureVoiceSession for the given session, then asks the polisher
 * for a recommendation on the text.
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun WeikeInputMethodService.PolishTextTask(
    sessionId: Long,
    session: InputMode,
    text: String,
) = withContext(Dispatchers.Default) {
    ensureVoiceSession(sessionId, session)
    polisher.generateRecommendation(text)
}
