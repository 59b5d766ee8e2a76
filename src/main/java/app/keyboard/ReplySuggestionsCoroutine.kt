/*
 * Fetches reply suggestions for the text and, on either outcome, clears the loading flag and
 * re-renders the keyboard.
 */
package app.keyboard

import android.util.Log
import app.api.AppStateException
import app.assistant2.DefaultTheme
import com.weike.ime.ime.WeikeInputMethodService

/** Loads reply suggestions for [text]; on failure shows the setup guide or the model setup dialog. */
internal suspend fun WeikeInputMethodService.replySuggestionsCoroutine(text: String) {
    marketingSuggestions(text, false)
        .onSuccess { replies ->
            replyLoading = false
            aiGuide = null
            replyOptions = replies
            render()
        }
        .onFailure { e ->
            replyLoading = false
            Log.w("AcmeKeyboard", "Reply suggestions unavailable; showing setup guide", e)
            if (e is AppStateException) {
                showModelSetupDialog(e.message ?: "")
            } else {
                // The guide text is "reply|" followed by the error message, or by a fallback
                // message when the error has none.
                aiGuide = "reply|" + (e.message ?: "AI 功能暂不可用，请检查网络后重试")
            }
            // Failure clears any earlier options and emotion line and resets voiceState to
            // DefaultTheme.
            replyOptions = emptyList()
            replyEmotion = ""
            voiceState = DefaultTheme
            render()
        }
}
