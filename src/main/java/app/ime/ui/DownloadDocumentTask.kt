/*
 * Writes a string to a document Uri off the main thread, then shows a toast with the outcome.
 * DownloadDocumentTask turns the private suspend helper into a two-argument function that starts
 * it inside the caller's continuation. The helper moves the write to the IO dispatcher through
 * saveTextToUri.
 */
package app.ime.ui

import android.net.Uri
import com.weike.ime.MarketingActivity
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MarketingActivity.downloadDocument(uri: Uri, fileName: String) {
        try {
            // showToast runs only after withContext returns, back on the calling context.
            withContext(Dispatchers.IO) {
                saveTextToUri(uri, fileName)
            }
            showToast("\u6587\u6863\u5df2\u4fdd\u5b58\u5230\u6240\u9009\u4f4d\u7f6e")
        } catch (e: Exception) {
            // An Exception thrown inside the IO block also ends up here. Its message is shown, or
            // a fixed fallback when the message is null.
            showToast(e.message ?: "\u6587\u6863\u4e0b\u8f7d\u5931\u8d25")
        }
    }

/** Writes [text] to [uri] (the body is SaveTextToUriTask). */
internal fun MarketingActivity.saveTextToUri(uri: Uri, text: String) {
    SaveTextToUriTask(this, uri, text, null).invokeSuspend(Unit)
}

/** The coroutine form DocumentPickCallback launches: runs [downloadDocument] in the calling coroutine. */
class DownloadDocumentTask(
    private val activity: MarketingActivity,
    private val uri: Uri,
    private val content: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : (Any?, Any?) -> Any? {
    /**
     * The block starts with no dispatcher. If withContext suspends, the result is
     * COROUTINE_SUSPENDED.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (suspend { activity.downloadDocument(uri, content) }).startCoroutineUninterceptedOrReturn(completion as kotlin.coroutines.Continuation<Unit>)
}
