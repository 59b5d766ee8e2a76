/*
 * Runs a phone-and-code login or registration as a coroutine and applies the result to a dialog
 * owned by the activity. invoke starts run without a dispatcher, using the caller's completion,
 * and returns either run's result or the suspension marker. On success the session is saved before
 * the inputs are cleared and the dialog closes; on failure the dialog stays open.
 */
package app.ime.ui

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.api.AuthApi
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import com.weike.ime.MarketingActivity

class AuthSubmitContinuation(
    private val register: Boolean,
    private val phone: String,
    private val code: String,
    private val activity: MarketingActivity,
    private val phoneInput: EditText,
    private val codeInput: EditText?,
    private val dialog: AlertDialog,
    private val errorView: TextView,
    private val submitButton: Button,
) : (Any?, Any?) -> Any? {
    /** The coroutine form RegisterSubmitListener launches (the last argument is its unused completion). */
    constructor(register: Boolean, phone: String, code: String, activity: MarketingActivity, phoneInput: EditText, codeInput: EditText?, dialog: AlertDialog,
                errorView: TextView, submitButton: Button, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) :
        this(register, phone, code, activity, phoneInput, codeInput, dialog, errorView, submitButton)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (suspend { run() }).startCoroutineUninterceptedOrReturn(completion as kotlin.coroutines.Continuation<Unit>)

    suspend fun run() {
        val api = AuthApi()
        val result = if (register) api.register(phone, code) else api.login(phone, code)
    // The request above may finish after the activity has gone; returning here keeps the code away
    // from the views of a finishing or destroyed activity.
    if (activity.isFinishing || activity.isDestroyed) return
    result.onSuccess { session ->
        activity.authState.save(session.token, session.user)
        phoneInput.text.clear()
        codeInput?.text?.clear()
        dialog.dismiss()
            // Render and the membership fetch run only after the session is saved and the dialog
            // is dismissed.
            activity.render()
            activity.fetchMembership()
        }
        result.onFailure { e ->
        errorView.text = e.message ?: "暂时无法连接，请重试"
        errorView.visibility = View.VISIBLE
        // Submit, cancel and the negative button are usable again so the user can retry or leave,
        // and the label is reset to match register or login mode.
        submitButton.isEnabled = true
        submitButton.text = if (register) "注册并登录" else "登录"
        dialog.setCancelable(true)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled = true
        }
    }
}
