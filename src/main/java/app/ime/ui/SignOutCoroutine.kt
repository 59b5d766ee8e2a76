package app.ime.ui

import app.api.AuthApi
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Tells the server the session ended (MarketingDialogClickListener, log out); the result is ignored. */
class SignOutCoroutine(private val token: String, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (suspend { AuthApi().logout(token); Unit }).startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
}
