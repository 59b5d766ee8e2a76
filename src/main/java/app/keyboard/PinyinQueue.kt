package app.keyboard

import com.osfans.trime.core.Rime
import com.weike.ime.ime.WeikeInputMethodService
import kotlinx.coroutines.channels.Channel

// The queue of Rime steps that PinyinQueueProcessor runs one after another, so a key press never
// waits on Rime: the service keeps the typed letters (pinyinBuffer) at once and the candidates
// follow when the step has run.

/** The steps, as PinyinQueueProcessor takes them from the service. */
@Suppress("UNCHECKED_CAST")
val WeikeInputMethodService.pinyinOperations: Channel<suspend () -> Unit>
    get() = pinyinOperationQueue as Channel<suspend () -> Unit>

/**
 * Queues Rime's step to the letters [keys]. A later key, a clear or a settle makes it stale: a
 * stale step is skipped, and a stale result is not shown.
 */
fun WeikeInputMethodService.queuePinyinKeys(keys: String) {
    val generation = ++pinyinGeneration
    pendingPinyinMutations++
    pinyinOperations.trySend {
        try {
            if (generation == pinyinGeneration) {
                val state = pinyinDecoder.execute(pinyinKeysTask(keys))
                if (generation == pinyinGeneration) applyPinyinState(state, true)
            }
        } finally {
            pendingPinyinMutations--
        }
    }
}

/**
 * Rime's step to the letters [keys]: the composition is built again key by key (RimeKeyTask's
 * key-by-key mode), so on nine-key a digit that leaves no candidate is backed off.
 */
fun WeikeInputMethodService.pinyinKeysTask(keys: String): () -> Any? = {
    if (pinyinDecoder.initialized) Rime.clearRimeComposition()
    RimeKeyTask(pinyinDecoder, keys, 2).invoke()
}
