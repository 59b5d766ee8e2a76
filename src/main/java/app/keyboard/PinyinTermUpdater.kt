/*
 * Pushes the last synced terms and typing dictionary into the Pinyin decoder, and logs any failure
 * without rethrowing it.
 */
package app.keyboard

import android.util.Log
import com.weike.ime.ime.WeikeInputMethodService

internal suspend fun WeikeInputMethodService.updateLocalPinyinTerms() {
    runCatching {
        pinyinDecoder.updateTerms(lastSyncedTerms, lastSyncedTypingDictionary)
    }.onFailure { error ->
        Log.e("WeikeIme", "Unable to update local Pinyin terms", error)
    }
}
