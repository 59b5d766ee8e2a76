/*
 * Runs each queued prediction operation in order, logging failures so one bad operation does not
 * stop the rest.
 */
package app.keyboard

import android.util.Log
import com.weike.ime.ime.WeikeInputMethodService
import java.util.concurrent.CancellationException

internal suspend fun WeikeInputMethodService.predictionTask() {
    for (operation in predictionOperations) {
        try {
            operation()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            Log.w("WeikeIme", "Prediction operation failed", error)
        }
    }
}
