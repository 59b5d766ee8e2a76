/*
 * Rebuilds Rime under the engine's mutex on its dispatcher. Readiness is dropped, the user data
 * directory is wiped and refilled from the dictionary bundle, and Rime is started and initialised
 * again. The outcome sets both ready and the status text, and is returned to the caller.
 */
package app.keyboard

import app.assistant2.DictBundleRepository
import com.osfans.trime.core.Rime
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

// Wipes the user data directory and starts Rime again from the bundled dictionaries.
internal suspend fun PinyinEngine.clearLearningData(): Boolean =
    withContext(dispatcher) {
        mutex.withLock {
            // Cleared first, so anything that reads ready during the rebuild sees the engine as
            // unavailable.
            ready = false
            statusText = "\u6b63\u5728\u6e05\u9664\u5b66\u4e60\u6570\u636e"
            val loaded = runCatching {
                Rime.exitRime()
                userDataDir.deleteRecursively()
                userDataDir.mkdirs()
                copyAssets(DictBundleRepository(appContext).loadBundle(), true)
                Rime.startupRime(
                    sharedDataDir.absolutePath,
                    userDataDir.absolutePath,
                    "weike-rime-ice-base-prebuilt-2026.07.20.6",
                    false
                )
                initializeRime()
            }.getOrDefault(false)
            ready = loaded
            statusText = if (loaded) {
                "Rime-Ice \u57fa\u7840\u8bcd\u5178\u5df2\u5c31\u7eea"
            } else {
                "\u8bcd\u5178\u52a0\u8f7d\u5931\u8d25"
            }
            loaded
        }
    }
