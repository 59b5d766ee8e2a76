/*
 * Segments words on the Default dispatcher while holding languageEngineMutex, so other code that
 * takes that lock waits until segmentation finishes.
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun WeikeInputMethodService.JiebaSegmentTask(words: List<String>) {
    languageEngineMutex.withLock {
        val segmenter = jieba
        withContext(Dispatchers.Default) { segmenter.segment(words) }
    }
}
