/*
 * Runs one update check and fills a dialog's views with the result. A successful result holding
 * null means there is no newer version. That case and a failure both hide versionView, show the
 * current version with a message, and reset the download button. A found update shows its details
 * and sets the button to open the download through updateDialogHelper.
 */
package app.ime.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.weike.ime.MainActivity

class UpdateCheckContinuation(
    private val activity: MainActivity,
    private val versionView: TextView,
    private val detailView: TextView,
    private val downloadButton: Button,
    private val updateDialogHelper: ButtonHolder,
)  {
    suspend fun run() {
        val result = activity.checkUpdate(false)
        result.onSuccess { update ->
            if (update == null) {
                versionView.visibility = View.GONE
                detailView.text = buildString {
                    appendLine("当前版本：${activity.currentVersionName()}")
                    appendLine()
                    append("已是最新版本。")
                }
                downloadButton.resetDownloadButton(detailView, activity, versionView, updateDialogHelper)
            } else {
                detailView.showUpdateInfo(activity, versionView, update)
                // The button is enabled and relabelled here, and its click handler is replaced, so
                // the button reflects the update that was found.
                downloadButton.isEnabled = true
                downloadButton.text = "前往浏览器下载"
                downloadButton.setOnClickListener {
                    activity.openUpdateDownload(updateDialogHelper)
                }
            }
        }
        result.onFailure { error ->
            versionView.visibility = View.GONE
            detailView.text = buildString {
                appendLine("当前版本：${activity.currentVersionName()}")
                appendLine()
                // A failure with no message shows a fixed network-unavailable text.
                append("检查失败：${error.message ?: "网络不可用"}")
            }
            downloadButton.resetDownloadButton(detailView, activity, versionView, updateDialogHelper)
        }
    }
}
