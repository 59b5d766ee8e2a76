package app.keyboard

import com.osfans.trime.core.Rime
import kotlinx.coroutines.CoroutineScope

internal class ExitRimeContinuation(
    private val owner: PinyinEngine,
) {
    /**
     * Holds owner.mutex for the whole shutdown, so other holders never see isRimeReady true after
     * the engine has exited.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val mutex = owner.mutex
        mutex.lock()
        try {
            if (owner.isRimeReady) {
                // A failing shutdown is ignored; the engine is marked unloaded either way.
                runCatching { Rime.exitRime() }
            }
            owner.isRimeReady = false
            owner.statusMessage = "离线词典未加载"
        } finally {
            mutex.unlock()
        }
    }
}
