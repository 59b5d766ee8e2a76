/*
 * Sets the Pinyin decoder to the nine-key layout and discards any exception the call throws.
 */
package app.keyboard

import app.assistant2.KeyboardLayout
import com.weike.ime.ime.WeikeInputMethodService

internal suspend fun WeikeInputMethodService.applyNineKeyPinyinLayout() {
    runCatching {
        pinyinDecoder.setKeyboardLayout(KeyboardLayout.NINE_KEY)
    }
}
