/*
 * Polls the billing backend for one order's status up to 80 times, waiting 3 seconds before every
 * attempt after the first, for about four minutes in all. Each round first checks that the stored
 * pending purchase still names this order. Polling stops once applyOrderStatus returns true or the
 * API answers 404 or 401.
 */
package app.ime.ui

import android.widget.Toast
import app.api.ApiErrorException
import com.weike.ime.MainActivity
import kotlinx.coroutines.delay

class OrderPollingContinuation(
    private val activity2: MainActivity,
    private val orderNo2: String,
    private val userId: String,
)  {
    suspend fun run() {
        repeat(80) { attempt ->
            if (attempt > 0) delay(3_000)
            val activity = activity2
            val userId = userId
            val orderNo = orderNo2
            val pending = activity.loadPendingPurchase() ?: return
            // If there is no stored pending order, or it names another order, polling ends without
            // changing the status text.
            if (pending.orderId != orderNo) return
            val result = activity.billingApi.get().getOrder(userId, orderNo, pending.appKey)
            val order = result.getOrNull()
            if (order != null) {
                if (MainActivity.applyOrderStatus(activity, order.status)) return
                activity.statusView?.text = "尚未确认付款。已付款请稍候，也可点击「查询结果」。"
            } else {
                val t = result.exceptionOrNull()
                activity.statusView?.text = t?.message ?: "网络异常，请稍后查询"
                val error = t as? ApiErrorException
                // A 404 clears the cache manager and returns to the subscription screen; other
                // errors only update the text and polling goes on.
                if (error?.code == 404) {
                    activity.container.cacheManager.clearAll()
                    Toast.makeText(activity, "订单不存在，请重新购买", Toast.LENGTH_LONG).show()
                    activity.showScreen(EditorScope.SUBSCRIPTION)
                    return
                }
                if (error?.code == 401) {
                    Toast.makeText(activity, "登录已过期，请重新登录后查询订单", Toast.LENGTH_LONG).show()
                    return
                }
            }
        }
        // Reached only when all 80 attempts end without an early return.
        activity2.statusView?.text = "暂未确认到账。可以继续付款或手动查询结果。"
    }
}
