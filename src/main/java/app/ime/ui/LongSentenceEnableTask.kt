/*
 * Downloads and installs the long-sentence model through the repository, streaming progress into
 * the supplied bar and status text. Unlike the dictionary download, success keeps the user on the
 * current page and updates the controls in place. Failure hides progress and shows the error
 * message, or a generic text when the error has none.
 */
package app.ime.ui

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import app.assistant2.DictBundleRepository
import com.weike.ime.MainActivity

class LongSentenceEnableTask(private val repository: DictBundleRepository, private val activity: MainActivity, private val progressBar: ProgressBar, private val statusText: TextView, private val button: Button) {
    suspend fun run() {
        val result = repository.installLongSentenceModel(ProgressUpdater(activity, progressBar, statusText, 1))
        if (result.isSuccess) {
            // Ask the IME to reload the Rime bundle, and reflect it in the UI
            activity.sendBroadcast(Intent("com.weike.ime.action.RELOAD_RIME_BUNDLE").setPackage(activity.packageName))
            progressBar.visibility = View.GONE
            statusText.text = "已启用"
            // The label switches to the removal text once the model is installed.
            button.text = "移除长句增强"
            button.isEnabled = true
            Toast.makeText(activity, "万象长句增强已启用", Toast.LENGTH_SHORT).show()
        }
        // Both branches re-enable the button, so it is enabled whichever way the install ends.
        result.exceptionOrNull()?.let { error ->
            progressBar.visibility = View.GONE
            statusText.text = "下载失败：${error.message ?: "请重试"}"
            button.isEnabled = true
            Toast.makeText(activity, error.message ?: "万象模型下载失败", Toast.LENGTH_LONG).show()
        }
    }
}
