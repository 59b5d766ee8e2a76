package app.ime.ui

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.datastore.preferences.core.edit
import app.assistant2.AuthSessionStore
import app.assistant2.LogoSource
import app.assistant2.ThemeMode
import app.ui.LayoutFactory
import app.wrapper.DataWrapper
import com.weike.ime.MainActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** LogoutJob.kt's names for the session store's secure values and the cache. */
val AuthSessionStore.dataWrapper: DataWrapper get() = preferences

fun DataWrapper.clear() = clearAll()

object LogoutRunner {
    suspend fun run(scope: CoroutineScope, activity: MainActivity, token: String) = scope.logout(activity, token)
}

object ModelSection {
    suspend fun build(activity: MainActivity, panel: LinearLayout, icon: ImageView) {
    }
}

object Subscription {
    suspend fun expiryLabel(activity: MainActivity, view: TextView) = activity.expiryDateLabelUpdater(view)

    suspend fun render(activity: MainActivity, status: LinearLayout, factory: LayoutFactory, plans: LinearLayout) {
    }
}

/** 自定义 Logo: the picked image copied to filesDir/keyboard_logo_<dark|light>.png, the logo source set to CUSTOM. */
object LogoStore {
    suspend fun save(activity: MainActivity, uri: android.net.Uri, theme: ThemeMode) {
        val name = if (theme == ThemeMode.DARK) "keyboard_logo_dark.png" else "keyboard_logo_light.png"
        val file = withContext(Dispatchers.IO) {
            runCatching {
                val target = File(activity.filesDir, name)
                activity.contentResolver.openInputStream(uri)!!.use { input -> target.outputStream().use { input.copyTo(it) } }
                target
            }.getOrNull()
        }
        if (file == null) {
            Toast.makeText(activity, "无法读取该图片", Toast.LENGTH_SHORT).show()
            return
        }
        val settings = activity.container.dataStore
        settings.store().edit {
            it[settings.stateKey] = LogoSource.CUSTOM.name
            it[if (theme == ThemeMode.DARK) settings.scoreKey else settings.timeKey] = file.absolutePath
        }
        Toast.makeText(activity, "Logo 已保存", Toast.LENGTH_SHORT).show()
    }
}
