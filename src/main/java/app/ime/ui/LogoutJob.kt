/*
 * Signs the user out in a fixed order. It attempts a remote logout, cancels the session job,
 * clears the cache and blanks the stored auth token and user. It then shows a toast and returns to
 * the profile page.
 */
package app.ime.ui

import android.widget.Toast
import com.weike.ime.MainActivity
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.logout(activity: MainActivity, credential: String) {
    // A failed remote logout still clears the local session
    runCatching { activity.authProvider.get().logout(credential) }
    activity.sessionJob?.cancel()

    val c = activity.container
    c.cacheManager.clear()

    val dw = c.preferences.dataWrapper
    dw.putSecureString("app_auth_token", "")
    dw.putSecureString("app_auth_user", "")

    Toast.makeText(activity, "已退出登录", Toast.LENGTH_SHORT).show()
    activity.showPage(SettingsPage.PROFILE)
}
