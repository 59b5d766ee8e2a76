/*
 * Clears a pending input-view recovery after five seconds.
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService
import kotlinx.coroutines.delay

internal suspend fun WeikeInputMethodService.inputViewRecoveryTask(
    recovery: InputViewRecovery
) {
    delay(5000L)
    // The identity check keeps a newer recovery, set during the wait, from being cleared.
    if (inputViewRecovery === recovery) {
        inputViewRecovery = null
    }
}
