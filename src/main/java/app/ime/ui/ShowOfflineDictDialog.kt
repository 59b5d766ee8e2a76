/*
 * Shows the offline dictionary dialog. The remote bundle list is fetched first on the IO
 * dispatcher, and a failure there becomes an empty list plus a note. When bundles exist, each one
 * is a row that installs that bundle when tapped. Otherwise the message names the active bundle or
 * the built-in one. The positive button opens the local import.
 */
package app.ime.ui

import app.assistant2.DictBundleRepository
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.weike.ime.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowOfflineDictDialog(
    private val repository: DictBundleRepository,
    private val activity: MainActivity
) {

    suspend fun show() {
        // Fetch remote bundles first (best effort), then render with the
        // active bundle + the remote list underneath.
        val remote = runCatching { withContext(Dispatchers.IO) { repository.fetchAvailable() } }
        val bundles = remote.getOrNull().orEmpty()
        val active = repository.currentFile()

        val current = if (active != null) {
            "当前：${active.name}\n来源：已下载并校验的完整词典包"
        } else {
            "当前：Rime-Ice 基础包 (8105 + base + others)\n来源：内置预编译表，已启用，无需首次编译"
        }
        val extra = if (remote.isFailure) "\n\n在线词典清单暂时不可用；当前输入不受影响。" else ""

        val dialog = MaterialAlertDialogBuilder(activity)
            .setTitle("离线词典")
            .setMessage(if (bundles.isEmpty()) "$current$extra" else null)
            .setPositiveButton("导入本地词典") { _, _ ->
                OfflineDictActivity.launchImport(activity)
            }
            .setNegativeButton("关闭", null)

        if (bundles.isNotEmpty()) {
            val items = bundles.map { "${it.name}  ${it.detail}" }.toTypedArray()
            dialog.setItems(items) { _, idx ->
                activity.installDictBundle(repository, bundles[idx])
            }
        }
        dialog.create().show()
    }
}
