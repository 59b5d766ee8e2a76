/*
 * Looks up a pending purchase's order through the billing API, acts on the order's status, and
 * then clears the activity's in-progress flag. QueryOrderTask is the SettingsJob that runs this
 * lookup with a token and the kept order.
 */
package app.ime.ui

import android.widget.Toast
import app.assistant2.PendingPurchase
import com.weike.ime.MainActivity

private suspend fun MainActivity.queryOrder(orderId: String, order: PendingPurchase) {
    try {
        val paymentStatus = billingApi().getOrder(orderId, order.orderId, order.appKey)
        paymentStatus.onSuccess { paymentOrder ->
            if (!handleOrderStatus(paymentOrder.status)) {
                if (paymentOrder.payUrl != null) {
                    openPayUrl(paymentOrder.payUrl)
                } else {
                    Toast.makeText(this, "\u8ba2\u5355\u5df2\u8d85\u65f6\uff0c\u8bf7\u67e5\u8be2\u4ed8\u6b3e\u7ed3\u679c", Toast.LENGTH_LONG).show()
                }
            }
        }.onFailure { it ->
            orderStatusView?.text = it.message ?: "\u8ba2\u5355\u67e5\u8be2\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5"
            // The same message, or the same fallback, goes into the status view and into a long
            // toast.
            Toast.makeText(this, it.message ?: "\u8ba2\u5355\u67e5\u8be2\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_LONG).show()
        }
    } finally {
        // The flag is cleared whether the lookup succeeds, reports a failure or throws.
        orderQueryInProgress = false
    }
}

/** ContainerActionRunnable's form: the query launched as a coroutine block with the token and the kept order. */
class QueryOrderTask(private val activity: MainActivity, private val token: String, private val order: PendingPurchase, c: kotlin.coroutines.Continuation<*>?) :
    SettingsJob() {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = activity.queryOrder(token, order)
}
