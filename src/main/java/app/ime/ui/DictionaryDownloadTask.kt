/*
 * Installs the enhanced dictionary bundle through the repository and streams progress into the
 * supplied bar and status text. On success it asks for a bundle reload, confirms with a toast and
 * moves to the input optimization page. On failure it hides the progress bar, shows the error and
 * re-enables the button.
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

class DictionaryDownloadTask(private val repository: DictBundleRepository, private val activity: MainActivity, private val progressBar: ProgressBar, private val statusText: TextView, private val button: Button) {
    suspend fun run() {
        val result = repository.installBundle(DictBundleRepository.enhancedDictionary, ProgressUpdater(activity, progressBar, statusText, 0))
        if (result.isSuccess) {
            // setPackage limits this broadcast to receivers inside this app's own package.
            activity.sendBroadcast(Intent("com.weike.ime.action.RELOAD_RIME_BUNDLE").setPackage(activity.packageName))
            Toast.makeText(activity, "增强词典已启用", Toast.LENGTH_SHORT).show()
            activity.showPage(SettingsPage.OPTIMIZE_INPUT)
        }
        // Checked separately from isSuccess, so only a failed result reaches this block.
        result.exceptionOrNull()?.let { error ->
            progressBar.visibility = View.GONE
            statusText.text = "下载失败：${error.message ?: "请重试"}"
            button.isEnabled = true
            Toast.makeText(activity, error.message ?: "增强词典下载失败", Toast.LENGTH_LONG).show()
        }
    }
}
