/*
 * Runs queued pinyin operations one at a time, each while holding pinyinMutex. If an operation
 * throws, the processor logs the error, zeroes pendingPinyinMutations and re-applies the decoder's
 * snapshot state, so the shown composition matches the decoder again. After that it moves on to
 * the next operation.
 */
package app.keyboard

import android.util.Log
import com.weike.ime.ime.WeikeInputMethodService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.withLock

class PinyinQueueProcessor(private val service: WeikeInputMethodService) {
    suspend fun process() {
        for (operation in service.pinyinOperations) {
            try {
                service.pinyinMutex.withLock { operation() }
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (throwable: Throwable) {
                Log.e("ExampleKeyboard", "Pinyin operation failed; resetting composition", throwable)
                // Clear the pending count and resync the composition from the decoder state.
                service.pendingPinyinMutations = 0
                // Recovery takes the mutex in a separate lock, and if it fails the error is only
                // logged and the loop still continues.
                try {
                    service.pinyinMutex.withLock {
                        service.applyPinyinState(service.pinyinDecoder.snapshotState(), false)
                    }
                } catch (cancelled: CancellationException) {
                    throw cancelled
                } catch (recoveryFailure: Throwable) {
                    Log.e("ExampleKeyboard", "Unable to recover Pinyin operation queue", recoveryFailure)
                }
            }
        }
    }
}
