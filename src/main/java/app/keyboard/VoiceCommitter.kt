/*
 * Commits dictated text after a short pause, but only while the voice session, mode and input
 * connection are still current and the field is not sensitive. The text goes in all at once or one
 * code point every 16 ms. When it finishes, it records the commit and saves any dictation record.
 */
package app.keyboard

import android.view.inputmethod.InputConnection
import app.assistant2.DictationRecord
import com.weike.ime.ime.WeikeInputMethodService
import kotlinx.coroutines.delay

internal suspend fun WeikeInputMethodService.commitVoiceText(
    sessionId: Long,
    mode: VoiceMode,
    connection: InputConnection,
    commitAtOnce: Boolean,
    text: String,
    record: DictationRecord?,
    recordedAt: Long
) {
    delay(150L)
    // Checked after the delay, because the field or session may have changed during it.
    if (!isCurrentVoiceSession(sessionId, mode) || currentInputConnection !== connection || sensitiveField) {
        return
    }
    if (commitAtOnce) {
        connection.commitText(text, 1)
        lastCommittedText = text
        lastCommitConnection = connection
        if (record != null) {
            persistDictation(record, text, recordedAt)
        }
        // Only a session that is still current clears activeVoiceMode, so a newer session's mode
        // is kept.
        if (isCurrentVoiceSession(sessionId, mode)) {
            activeVoiceMode = null
        }
        return
    }
    // Type the text out one code point at a time, stopping if the session changes.
    var index = 0
    while (index < text.length) {
        // If the session is dropped partway, the typed prefix stays in the field and no record is
        // saved.
        if (!isCurrentVoiceSession(sessionId, mode)) {
            return
        }
        // Stepping by code point keeps a surrogate pair together. For example, an emoji is one
        // commit and moves index by 2.
        val codePoint = text.codePointAt(index)
        connection.commitText(String(Character.toChars(codePoint)), 1)
        index += Character.charCount(codePoint)
        delay(16L)
    }
    lastCommittedText = text
    lastCommitConnection = connection
    if (record != null) {
        persistDictation(record, text, recordedAt)
    }
    if (isCurrentVoiceSession(sessionId, mode)) {
        activeVoiceMode = null
    }
}
