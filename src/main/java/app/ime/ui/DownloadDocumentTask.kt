package app.ime.ui

import android.net.Uri
import com.weike.ime.MarketingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MarketingActivity.downloadDocument(uri: Uri, fileName: String) {
        try {
            // The write runs on the IO dispatcher, off the main thread.
            withContext(Dispatchers.IO) {
                saveTextToUri(uri, fileName)
            }
            showToast("\u6587\u6863\u5df2\u4fdd\u5b58\u5230\u6240\u9009\u4f4d\u7f6e")
        } catch (e: Exception) {
            // Falls back to fixed text when the exception has no message.
            showToast(e.message ?: "\u6587\u6863\u4e0b\u8f7d\u5931\u8d25")
        }
    }
