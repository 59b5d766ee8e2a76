package app.ime.ui

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.assistant2.AuthSessionStore
import app.ui.LayoutFactory
import app.wrapper.DataWrapper
import com.weike.ime.MainActivity
import kotlinx.coroutines.CoroutineScope

/** LogoutJob.kt's names for the session store's secure values and the cache. */
val AuthSessionStore.dataWrapper: DataWrapper get() = preferences

fun DataWrapper.clear() = clearAll()

object LogoutRunner {
    suspend fun run(scope: CoroutineScope, activity: MainActivity, token: String) = scope.logout(activity, token)
}

object ModelSection {
    suspend fun build(activity: MainActivity, panel: LinearLayout, icon: ImageView) = activity.buildModelSettings(panel, icon)
}

object Subscription {
    suspend fun expiryLabel(activity: MainActivity, view: TextView) = activity.expiryDateLabelUpdater(view)

    suspend fun render(activity: MainActivity, status: LinearLayout, factory: LayoutFactory, plans: LinearLayout) =
        activity.planListRenderer(status, factory, plans)
}

/**
 * 登录 / 注册 (showLogin): phone and password, checked and sent by PhoneRegisterClickListener
 * (LoginAction); the link below flips between logging in and registering (PasswordVisibilityToggle).
 */
fun showLoginDialog(activity: MainActivity, after: Function0<*>?) {
    val body = LinearLayout(activity)
    body.orientation = LinearLayout.VERTICAL
    val title = TextView(activity)
    title.textSize = 15f
    val hint = activity.hintText("")
    val phone = activity.textInput("手机号")
    phone.inputType = android.text.InputType.TYPE_CLASS_PHONE
    val password = activity.textInput("密码")
    password.inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
    val error = TextView(activity)
    error.textSize = 12f
    error.setTextColor(android.graphics.Color.rgb(228, 80, 110))
    error.visibility = android.view.View.GONE
    val submit = activity.primaryButton("登录") { Unit }
    val switchLink = TextView(activity)
    switchLink.textSize = 13f
    switchLink.setPadding(0, activity.dp(12), 0, activity.dp(4))
    val register = kotlin.jvm.internal.Ref.BooleanRef()
    val submitting = kotlin.jvm.internal.Ref.BooleanRef()
    MainActivity.updateModeViews(title, register, hint, submit, switchLink)
    for (view in listOf(title, hint, phone, password, error, submit, switchLink)) body.addView(view)
    val dialog = activity.dialogs().createDialog("账号", "登录后可购买套餐", body, null, null)
    submit.setOnClickListener(PhoneRegisterClickListener(submitting, phone, password, error, submit, register, activity, dialog, after))
    switchLink.setOnClickListener(PasswordVisibilityToggle(register, error, title, hint, submit, switchLink))
}

/** The dialog holder UpdateCheckContinuation keeps (a Ref to the update dialog). */
typealias ButtonHolder = kotlin.jvm.internal.Ref.ObjectRef<Any?>

/**
 * The newest release, or null when this one is current (app.api.PlanParser: {applicationId,
 * versionCode, versionName, notes, downloadPageUrl}; another application id fails).
 */
suspend fun MainActivity.checkUpdate(force: Boolean): Result<app.api.UpdateInfo?> =
    app.api.PlanParser().checkUpdate().onSuccess { updateInfo = it }

/** No update: the button closes the dialog. */
fun android.widget.Button.resetDownloadButton(detail: TextView, activity: MainActivity, version: TextView, holder: ButtonHolder) {
    isEnabled = true
    text = "知道了"
    setOnClickListener { (holder.element as? android.app.Dialog)?.dismiss() }
}

/** An update: its version above, its notes below. */
fun TextView.showUpdateInfo(activity: MainActivity, version: TextView, update: app.api.UpdateInfo) {
    version.visibility = android.view.View.VISIBLE
    version.text = "新版本 ${update.versionName}"
    text = "当前版本：${activity.currentVersionName()}\n\n${update.notes}"
}

/** 检查更新 (MenuActionRunner 24): a dialog that checks (ActionClickListener kind 1, UpdateCheckContinuation). */
fun showUpdateDialog(activity: MainActivity) {
    val body = LinearLayout(activity)
    body.orientation = LinearLayout.VERTICAL
    val version = TextView(activity)
    version.textSize = 15f
    version.visibility = android.view.View.GONE
    val detail = activity.hintText("当前版本：${activity.versionName()}\n\n正在检查更新...")
    val button = activity.primaryButton("检查中...") { Unit }
    button.isEnabled = false
    body.addView(version)
    body.addView(detail)
    body.addView(button)
    val holder = ButtonHolder()
    holder.element = activity.dialogs().createDialog("检查更新", "", body, null, null)
    activity.lifecycleScope.launch { UpdateCheckContinuation(activity, version, detail, button, holder).run() }
}

/** 昵称 (DeferredAction kind 4): at most 40 characters, kept per user. */
fun showAccountOptionsDialog(activity: MainActivity) {
    val user = activity.container.preferences.getUser()
    if (user == null) {
        activity.showLogin(null)
        return
    }
    val prefs = activity.container.dataStore.prefs
    val body = LinearLayout(activity)
    body.orientation = LinearLayout.VERTICAL
    val field = activity.textInput("显示名称")
    field.setText(prefs.getString("nickname_" + user.id, ""))
    val error = activity.hintText("")
    body.addView(field)
    body.addView(error)
    val dialog = activity.dialogs().createDialog("账号", user.maskedPhone(), body, null, null)
    body.addView(activity.primaryButton("保存") {
        // DeferredAction 4 saves the trimmed name; past 40 characters it throws its message instead.
        try {
            DeferredAction(4, field, prefs, user).invoke()
            dialog.dismiss()
            Toast.makeText(activity, "已保存", Toast.LENGTH_SHORT).show()
        } catch (e: IllegalArgumentException) {
            error.text = e.message
        }
        Unit
    })
}
