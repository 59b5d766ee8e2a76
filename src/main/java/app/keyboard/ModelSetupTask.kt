/*
 * Resolves a model for the request and, unless the field is sensitive, runs fallback; any other
 * failure becomes an error voice state, an optional setup dialog and a re-render.
 */
package app.keyboard

import app.api.AppStateException
import app.api.ReplyType
import app.assistant2.ErrorResult
import com.weike.ime.ime.WeikeInputMethodService
import kotlinx.coroutines.CancellationException

internal suspend fun WeikeInputMethodService.ModelSetupTask(
    request: ReplyType,
    fallback: () -> Unit,
) {
    try {
        modelAccess.resolve(request)
        if (!sensitiveField) fallback()
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        voiceState = ErrorResult(error.message.orEmpty())
        if (error is AppStateException) {
            showModelSetupDialog(error.message.orEmpty())
        }
        render()
    }
}
