/*
 * Switches the container's keyboard to the nine-key layout and discards any exception the switch
 * throws.
 */
package app.keyboard

import app.assistant2.KeyboardLayout
import com.weike.ime.ime.WeikeInputMethodService

internal suspend fun WeikeInputMethodService.showNineKeyLayout() {
    runCatching {
        container.keyboard.setLayout(KeyboardLayout.NINE_KEY)
    }
}
