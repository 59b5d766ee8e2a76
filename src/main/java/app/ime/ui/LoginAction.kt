/*
 * Runs a sign-in or a registration against the activity's auth API and updates the dialog that
 * started it. On success the session is saved and the dialog is closed. On failure the dialog
 * stays open, with its button and error text reset for another try.
 */
package app.ime.ui

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.weike.ime.MainActivity
import kotlin.jvm.internal.Ref

class LoginAction(
    private val state: Ref.BooleanRef,
    private val activity: MainActivity,
    private val account: String,
    private val password: String,
    private val dialog: Dialog,
    private val onSuccess: (() -> Unit)?,
    private val loadingState: Ref.BooleanRef,
    private val button: Button,
    private val errorView: TextView
) {

    suspend fun login() {
        val api = activity.authApi
        // state.element being true means register mode, so this one flag picks the call here and
        // the button label on failure.
        val result = if (state.element) api.register(account, password) else api.login(account, password)
        result.onSuccess { session ->
            activity.container.authStore.save(session.token, session.user)
            dialog.dismiss()
            Toast.makeText(activity, "已登录 ${session.user.maskedPhone()}", Toast.LENGTH_SHORT).show()
            (onSuccess ?: ReloadClick(activity, 27))()
        }.onFailure { bug ->
            loadingState.element = false
            button.isEnabled = true
            button.text = if (state.element) "注册并登录" else "登录"
            errorView.visibility = View.VISIBLE
            errorView.text = bug.message ?: "网络不可用，请稍后重试"
        }
    }
}
