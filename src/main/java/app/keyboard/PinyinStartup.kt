/*
 * Starts the Pinyin decoder with the last synced terms, typing dictionary and learning data, then
 * applies the Chinese layout and prepares Jieba. Any failure in that chain leaves pinyinReady
 * false.
 */
package app.keyboard

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import com.weike.ime.ime.WeikeInputMethodService

internal suspend fun WeikeInputMethodService.startPinyinEngine() {
    runCatching {
        ensureLatestLanguageData()
        pinyinReady = pinyinDecoder.start(
            lastSyncedTerms,
            lastSyncedTypingDictionary,
            lastPinyinLearning
        )
        pinyinDecoder.setKeyboardLayout(chineseKeyboardLayout)
        ensureJiebaReady()
    }.onFailure { error ->
        pinyinReady = false
        // Cancellation is rethrown so the coroutine stops, while other errors are only logged.
        if (error is CancellationException) throw error
        Log.e("WeikeIme", "Unable to start librime Pinyin", error)
    }
    // Runs after both success and logged failure, so the view shows the new pinyinReady value.
    render()
}
