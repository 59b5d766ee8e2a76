/*
 * Installs one dictionary bundle through the repository and ignores progress. On success it
 * broadcasts a reload action and shows a short toast; on failure it shows the exception message,
 * or a fallback text, in a long toast.
 */
package app.ime.ui

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.assistant2.DictBundle
import app.assistant2.DictBundleRepository
import com.weike.ime.MainActivity
import kotlinx.coroutines.launch

fun MainActivity.installDatabaseBundle(
    repository: DictBundleRepository,
    bundles: List<DictBundle>,
    index: Int,
) {
    lifecycleScope.launch {
        val bundle = bundles[index]
        val result = repository.install(bundle) { _ -> }
        result.onSuccess {
            // setPackage sends the broadcast only to receivers inside this app's own package.
            sendBroadcast(Intent("com.weike.ime.action.RELOAD_RIME_BUNDLE").setPackage(packageName))
            Unit
        }
        result.onSuccess { Toast.makeText(this@installDatabaseBundle, "词典包已启用", Toast.LENGTH_SHORT).show() }
        result.exceptionOrNull()?.let { error ->
            Toast.makeText(this@installDatabaseBundle, error.message ?: "词典包安装失败", Toast.LENGTH_LONG).show()
        }
    }
}
