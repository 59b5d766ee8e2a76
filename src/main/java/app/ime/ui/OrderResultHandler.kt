/*
 * Creates an order for a pending purchase and always ends on the subscription page. A successful
 * reply takes one of three paths. Free or paid orders clear the cached pending purchase, and
 * expired or closed orders clear it and ask for a new purchase. Any other status re-saves the
 * pending purchase with the returned order id and payment URL, then opens that URL. A failure
 * clears the cache only for 4xx API errors.
 */
package app.ime.ui

import app.api.ApiErrorException
import app.assistant2.PendingPurchase
import com.weike.ime.MainActivity
import android.widget.Toast

class OrderResultHandler(private val activity: MainActivity, private val planId: String, private val pending: PendingPurchase) {
    suspend fun run() {
        try {
            // The stored requestId and appKey are passed again, together with both planId and the
            // pending plan's id.
            activity.apiClient.createOrder(planId, pending.plan.id, pending.requestId, pending.appKey).onSuccess { order ->
                if (order.free || order.status == "paid") {
                    // 免费开通或订单已支付：清除待支付订单
                    activity.container.cacheManager.clearPendingPurchase()
                    Toast.makeText(activity, "「${pending.plan.name}」已开通", Toast.LENGTH_LONG).show()
                    activity.showPage(SettingsPage.SUBSCRIPTION)
                } else if (order.status in listOf("expired", "closed")) {
                    // 订单已关闭或过期，要求重新购买
                    activity.container.cacheManager.clearPendingPurchase()
                    Toast.makeText(activity, "订单已关闭，请重新购买", Toast.LENGTH_LONG).show()
                    activity.showPage(SettingsPage.SUBSCRIPTION)
                } else {
                    // 待支付：保存待支付订单并打开支付页
                    val payUrl = order.payUrl ?: ""
                    activity.container.cacheManager.savePendingPurchase(
                        PendingPurchase(
                            pending.userId,
                            pending.requestId,
                            pending.plan,
                            order.orderId,
                            payUrl,
                            pending.appKey
                        )
                    )
                    activity.showPage(SettingsPage.SUBSCRIPTION)
                    activity.openPayUrl(payUrl)
                }
            }.onFailure { error ->
                // 客户端错误（4xx）时清除待支付订单
                val isClientError = (error as? ApiErrorException)?.code?.let { it in 400..499 } == true
                if (isClientError) activity.container.cacheManager.clearPendingPurchase()
                Toast.makeText(activity, error.message ?: "下单失败，请重试", Toast.LENGTH_LONG).show()
                activity.showPage(SettingsPage.SUBSCRIPTION)
            }
        } finally {
            // The finally block resets the flag even when createOrder throws or the coroutine is
            // cancelled.
            activity.orderInProgress = false
        }
    }
}
