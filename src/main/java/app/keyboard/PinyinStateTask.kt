/*
 * Refreshes the pinyin view from the decoder: mode 0 runs a decoder action first, and other modes
 * just re-read the current state.
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService

internal suspend fun WeikeInputMethodService.pinyinStateTask(mode: Int) {
    when (mode) {
        0 -> try {
            val decoder = pinyinDecoder
            val state = decoder.execute(DecoderAction(decoder, 0))
            applyPinyinState(state, false)
        } finally {
            // The finally block balances the pending-mutation counter even when the decoder call
            // throws or is cancelled.
            pendingPinyinMutations = pendingPinyinMutations - 1
        }
        else -> {
            val state = pinyinDecoder.currentState()
            applyPinyinState(state, false)
        }
    }
}
