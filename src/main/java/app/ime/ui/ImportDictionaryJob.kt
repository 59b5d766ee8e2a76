/*
 * Imports a dictionary file from a URI through DictBundleRepository and reports the result in a
 * toast. On success it first broadcasts a reload action limited to this app's own package, then
 * shows the imported entry count. On failure it shows the error message, or a fixed text when the
 * message is null.
 */
package app.ime.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.assistant2.DictBundleRepository
import com.weike.ime.MainActivity

suspend fun importDictionary(activity: MainActivity, uri: Uri) {
    val context: Context = activity
    DictBundleRepository(context).importFile(uri)
        .onSuccess { count ->
            context.sendBroadcast(Intent("com.weike.ime.action.RELOAD_RIME_BUNDLE").setPackage(context.packageName))
            Toast.makeText(context, "已导入 $count 条本地词条", Toast.LENGTH_SHORT).show()
        }
        .onFailure { error ->
            Toast.makeText(context, error.message ?: "词库导入失败", Toast.LENGTH_LONG).show()
        }
}
