package app.ime.ui

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.api.BillingApi
import app.assistant2.PendingPurchase
import com.weike.ime.MainActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/*
 * The names OrderResultHandler, QueryOrderTask and OrderPollingContinuation give the activity's
 * order state, and the jobs that run them from the activity.
 */

typealias EditorScope = SettingsPage

/** The repeat-tap guard of buying (CandidateAction 5 checks purchaseInProgress). */
var MainActivity.orderInProgress: Boolean
    get() = purchaseInProgress
    set(value) { purchaseInProgress = value }

/** The guard of 继续付款 (ContainerActionRunnable sets orderQueryRunning). */
var MainActivity.orderQueryInProgress: Boolean
    get() = orderQueryRunning
    set(value) { orderQueryRunning = value }

/** The pending-order card's status line (ScreenBuilder fills pendingOrderHint). */
val MainActivity.orderStatusView: TextView? get() = pendingOrderHint

val MainActivity.statusView: TextView? get() = pendingOrderHint

val MainActivity.apiClient: BillingApi get() = billingApi

/** OrderPollingContinuation reaches the client as a provider. */
fun BillingApi.get(): BillingApi = this

object OrderJobs {
    /** Places the order for the pending purchase (OrderResultHandler); the token goes where it names the plan id. */
    @JvmStatic
    fun purchase(activity: MainActivity, token: String, pending: PendingPurchase): Job =
        activity.lifecycleScope.launch { OrderResultHandler(activity, token, pending).run() }

    /** Asks after the order up to 80 times, 3 s apart (OrderPollingContinuation; the token goes where it names the user id). */
    @JvmStatic
    fun poll(activity: MainActivity, orderId: String, token: String): Job =
        activity.lifecycleScope.launch { OrderPollingContinuation(activity, orderId, token).run() }
}
