package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService
import kotlinx.coroutines.sync.withLock

internal suspend fun WeikeInputMethodService.resetPinyinEngine() {
    // Cancel any pending load first, so it cannot run on into the engine torn down below.
    engineLoadJob?.cancel()
    pinyinMutex.withLock {
        pinyinDecoder.exitRime()
        pinyinReady = false
        pinyinBuffer = ""
        pinyinRawBuffer = ""
        pinyinCandidates = emptyList()
        updateComposingText("")
    }
    // Load the engine again once the old one has been shut down.
    requestPinyinEngine()
    render()
}
