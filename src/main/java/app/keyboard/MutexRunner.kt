/*
 * Runs a block on the engine's dispatcher while holding its mutex, so calls on the engine run one
 * at a time and return the block's result.
 */
package app.keyboard

import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun <T> PinyinEngine.runLocked(block: () -> T): T =
    withContext(dispatcher) {
        mutex.withLock {
            block()
        }
    }
