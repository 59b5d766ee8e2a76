/*
 * Removes the installed bundle on the IO dispatcher. On success it sends the same package-scoped
 * reload broadcast as the install tasks and returns to the input optimization page. On failure it
 * only shows a toast.
 */
package app.ime.ui

import android.content.Intent
import android.widget.Toast
import app.assistant2.DictBundleRepository
import com.weike.ime.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RimeBundleReloadTask(private val repository: DictBundleRepository, private val activity: MainActivity) {
    suspend fun run() {
        // Remove the bundle on the IO dispatcher
        val result = withContext(Dispatchers.IO) { repository.removeBundle() }
        if (result.isSuccess) {
            activity.sendBroadcast(Intent("com.weike.ime.action.RELOAD_RIME_BUNDLE").setPackage(activity.packageName))
            activity.showPage(SettingsPage.OPTIMIZE_INPUT)
        }
        result.exceptionOrNull()?.let { e ->
            Toast.makeText(activity, e.message ?: "移除失败", Toast.LENGTH_LONG).show()
        }
    }
}
