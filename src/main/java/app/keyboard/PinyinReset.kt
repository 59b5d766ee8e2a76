package app.keyboard

import app.assistant2.LexiconQueries
import com.weike.ime.ime.WeikeInputMethodService
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.sync.withLock

internal suspend fun WeikeInputMethodService.resetPinyinEngine() {
    // Cancel any pending load first, so it cannot run on into the engine torn down below.
    engineLoadJob?.cancelAndJoin()
    pinyinMutex.withLock {
        pinyinDecoder.exitRime()
        pinyinReady = false
        pinyinBuffer = ""
        pinyinRawBuffer = ""
        pinyinCandidates = emptyList()
        updateComposingText("")
    }
    // The learned terms as they are now, not as the keyboard's start read them.
    lastPinyinLearning = LexiconQueries.loadTopLearnedTerms(container.pinyinLearningDao)
    // Load the engine again once the old one has been shut down.
    requestPinyinEngine()
    render()
}

// CLEAR_RIME_LEARNING: Rime starts again from the bundled dictionaries on a wiped user dir
// (RimeDeployer), then the keyboard loads it again with the current terms.
internal suspend fun WeikeInputMethodService.clearPinyinEngine() {
    pinyinDecoder.clearLearningData()
    resetPinyinEngine()
}
