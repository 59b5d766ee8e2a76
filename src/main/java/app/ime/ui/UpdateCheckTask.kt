/*
 * Checks for an app update from a MarketingActivity and reports the outcome in dialogs. The
 * progress dialog passed in is dismissed whether the check succeeds, fails or throws.
 * refreshMembership fetches the update descriptor through PlanParser. A version code of 39 or
 * lower counts as current; otherwise the download page is resolved and offered as a link.
 * UpdateCheckTask wraps the same call in a SettingsJob so it can be run as a coroutine.
 */
package app.ime.ui

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import app.api.PlanParser
import com.weike.ime.MarketingActivity
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

suspend fun MarketingActivity.updateCheckTask(checking: AlertDialog) {
    try {
        val result = refreshMembership()
        // Dismissed before any result dialog is shown; the finally block dismisses it again to
        // cover the case where refreshMembership throws.
        checking.dismiss()
        result.onFailure {
            AlertDialog.Builder(this)
                .setTitle("暂时无法检查更新")
                .setMessage(it.message ?: "请检查网络后重试。不能确认当前是否为最新版本。")
                .setPositiveButton("知道了", null)
                .show()
        }.onSuccess { update ->
            val versionName = update.versionName
            // The fetched code is compared against 39: for example, 39 shows the up-to-date dialog
            // and returns, while 40 continues to the new-version dialog.
            if (update.versionCode <= 39L) {
                AlertDialog.Builder(this)
                    .setTitle("已是最新版本")
                    .setMessage("当前版本 v0.1.36，已经是最新版。")
                    .setPositiveButton("知道了", null)
                    .show()
                return@onSuccess
            }
            // Any exception from resolveDownloadPage is caught here, so a failed resolution
            // switches the dialog to its fallback form instead of ending the task.
            val resolved = runCatching {
                // The client is built but not used further.
                OkHttpClient.Builder()
                    .connectTimeout(12L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .build()
                PlanParser.resolveDownloadPage(update.downloadPageUrl)
            }
            // Blank release notes are replaced with default text, and the notes are cut to 4000
            // characters.
            AlertDialog.Builder(this)
                .setTitle("发现新版本 v$versionName")
                .setMessage("当前版本 v0.1.36\n\n${update.notes.ifBlank { "有新的版本可供下载。" }.take(4000)}")
                .setNegativeButton("暂不升级", null)
                .also { builder ->
                    resolved.onSuccess {
                        // On success, the resolved string is parsed as a URI and opened with an
                        // ACTION_VIEW intent.
                        builder.setPositiveButton("前往下载页") { _, _ ->
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                        }
                    }.onFailure {
                        // On failure, the release notes are replaced by a fixed message and a
                        // plain dismiss button is added.
                        builder.setNeutralButton("知道了", null)
                            .setMessage("发现新版本 v$versionName，但官方下载页尚未配置，请稍后再试。")
                    }
                }
                .show()
        }
    } finally {
        checking.dismiss()
    }
}

/** The update descriptor from the update service (PlanParser); the version rules are above. */
@Suppress("INAPPLICABLE_JVM_NAME")
@JvmName("refreshMembership")
suspend fun MarketingActivity.refreshMembership(): Result<app.api.UpdateInfo> = PlanParser().getPlans()

/** The coroutine form MarketingClickListener 6 launches (the job is kept in `pendingFile`). */
class UpdateCheckTask(private val activity: MarketingActivity, private val dialog: AlertDialog, c: kotlin.coroutines.Continuation<*>?) :
    SettingsJob() {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = activity.updateCheckTask(dialog)
}
