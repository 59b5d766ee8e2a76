/*
 * Rebuilds two containers: a subscription summary card, then one purchase card per plan. The
 * subscription lookup runs only when an auth token exists. Its outcome picks the headline text and
 * decides whether the days-left, quota and expiry rows appear. Plans and payment availability are
 * then fetched from billingApi, and an empty plan list produces a retry row instead of cards. Each
 * container is cleared just before it is refilled, so repeated calls replace the old views instead
 * of appending to them.
 */
package app.ime.ui

import android.view.View
import android.widget.LinearLayout
import app.ui.LayoutFactory
import com.weike.ime.MainActivity
import com.weike.ime.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

suspend fun MainActivity.planListRenderer(
    subscriptionContainer: LinearLayout,
    styler: LayoutFactory,
    planContainer: LinearLayout
) {
    val line = styler.dividerColor
    val context = styler.context
    val accent = styler.accentColor
    val subscriptionId = container.preferences.authToken()
    // Stays null when there is no token, which lets the headline tell "not logged in" apart from
    // "lookup failed".
    val subscriptionResult = subscriptionId?.let { billingApi.getSubscription(it) }
    val subscription = subscriptionResult?.getOrNull()
    // An inactive subscription is handled like no subscription: the fallback texts are shown and
    // the detail rows are hidden.
    val activeSubscription = subscription?.takeIf { it.active }
    val hasAuth = subscriptionId != null
    // True only when a request was actually made and failed; a missing token gives false.
    val subscriptionFailed = subscriptionResult?.isFailure == true

    // The views are cleared only after the suspend lookup has returned, so the previous content
    // stays on screen while it runs.
    subscriptionContainer.removeAllViews()
    subscriptionContainer.addView(styler.row().apply {
        addView(styler.column().apply {
            val icon = styler.iconView(R.drawable.ime_ic_model, accent, 20).apply {
                background = styler.roundedBackground(styler.cardColor, 14)
                setPadding(styler.dp(11), styler.dp(11), styler.dp(11), styler.dp(11))
            }
            addView(icon, LinearLayout.LayoutParams(styler.dp(42), styler.dp(42)))
            addView(styler.textColumn().apply {
                addView(LayoutFactory.createText(styler, "我的订阅", 12f, false, styler.textColor, 4))
                // The plan name wins when there is an active subscription; otherwise a missing
                // token comes before a failure. For example, a token with a failed request shows
                // the not-retrieved text, and a token with a successful but inactive result shows
                // the no-plan text.
                addView(LayoutFactory.createText(
                    styler,
                    activeSubscription?.planName ?: if (!hasAuth) {
                        "登录后开通套餐"
                    } else if (subscriptionFailed) {
                        "订阅状态暂未获取"
                    } else {
                        "还没有生效的套餐"
                    },
                    18f,
                    true,
                    0,
                    8
                ).apply {
                    maxLines = 2
                }, styler.layoutParams(5, -2))
            }, LinearLayout.LayoutParams(0, -2, 1f).apply {
                leftMargin = styler.dp(12)
            })
            if (activeSubscription != null) {
                addView(styler.badge(styler.activeBadgeBg, styler.activeBadgeText, "生效中"))
            }
        })

        // The divider, the days-left and quota row, and the expiry line appear only for an active
        // subscription; otherwise a single hint line is shown, worded by whether the lookup
        // failed.
        if (activeSubscription != null) {
            addView(View(context).apply { setBackgroundColor(line) }, styler.layoutParams(16, 1))
            addView(styler.column().apply {
                addView(
                    LayoutFactory.createText(styler, "剩余 ${activeSubscription.daysLeft} 天", 12f, false, styler.textColor, 4),
                    LinearLayout.LayoutParams(0, -2, 1f)
                )
                addView(styler.quotaView(
                    12f,
                    accent,
                    when (val quota = activeSubscription.dailyQuota) {
                        0 -> "每日不限量"
                        else -> "每日 $quota 次"
                    },
                    true
                ))
            }, styler.layoutParams(12, -2))
            addView(
                LayoutFactory.createText(
                    styler,
                    "到期日期  ${SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(activeSubscription.expiresAt))}",
                    12f,
                    false,
                    styler.textColor,
                    4
                ),
                styler.layoutParams(7, -2)
            )
        } else {
            addView(
                LayoutFactory.createText(
                    styler,
                    if (subscriptionFailed) "请稍后重新进入，或在付款后查询订单结果。" else "使用官方 AI 通道，让每次表达更轻松。",
                    12f,
                    false,
                    styler.textColor,
                    4
                ),
                styler.layoutParams(12, -2)
            )
        }
    })

    val player = billingApi
    // Plans are fetched on every call, even after a failed subscription lookup; a failed call and
    // an empty success both lead to the empty branch below.
    val plansResponse = player.getPlans()
    val plans = plansResponse.getOrNull().orEmpty()
    // A failed or null availability result counts as unavailable, which affects the label and the
    // third button argument for paid plans.
    val available = player.fetchPaymentAvailable().getOrNull() ?: false
    planContainer.removeAllViews()
    if (plans.isEmpty()) {
        // The message tells a failed request apart from a successful response that simply has no
        // plans.
        val message = when {
            plansResponse.isFailure -> "套餐加载失败，请稍后重试"
            else -> "暂无可购买的套餐"
        }
        // The retry button calls the activity's renderPlans.
        val reload = View.OnClickListener { renderPlans() }
        planContainer.addView(styler.row().apply {
            addView(LayoutFactory.createText(styler, message, 14f, true, 0, 8))
            addView(styler.button("重新加载", false, true, reload), styler.layoutParams(12, -2))
        })
        return
    }
    // Each card gets its own PlanPurchaseClick bound to that plan; the third cardParams argument
    // is 0 for the first card and 12 for every later card.
    plans.forEachIndexed { index, plan ->
        val purchaseClick = PlanPurchaseClick(this, plan)
        planContainer.addView(styler.row().apply {
            addView(styler.column().apply {
                addView(LayoutFactory.createText(styler, plan.name, 18f, true, 0, 8).apply {
                    maxLines = 3
                }, LinearLayout.LayoutParams(0, -2, 1f).apply {
                    marginEnd = styler.dp(12)
                })
                addView(styler.planPriceView(plan, 28f))
            })
            // A blank or whitespace-only description is mapped to null, so no empty text row is
            // added.
            plan.description.ifBlank { null }?.let {
                addView(
                    LayoutFactory.createText(styler, it, 13f, false, styler.textColor, 4),
                    styler.layoutParams(10, -2)
                )
            }
            addView(View(context).apply { setBackgroundColor(line) }, styler.layoutParams(16, 1))
            addView(styler.chip("${plan.periodDays} 天有效", R.drawable.ime_ic_time), styler.layoutParams(14, -2))
            addView(
                styler.chip(
                    when (val quota = plan.dailyQuota) {
                        0 -> "每日不限量"
                        else -> "每日 $quota 次"
                    },
                    R.drawable.ime_ic_model
                ),
                styler.layoutParams(10, -2)
            )
            // Checks run in order: a price of 0 fen always gets the free label, even when payment
            // is unavailable; a paid plan gets the payment label only when available is true. For
            // example, priceFen 990 with available false gives the not-open label, and the third
            // argument is false.
            addView(styler.button(
                when {
                    plan.priceFen == 0L -> "免费领取"
                    available -> "支付宝开通"
                    else -> "暂未开放"
                },
                true,
                plan.priceFen == 0L || available,
                purchaseClick
            ).apply {
                // The accessibility text names the plan; for paid plans it also includes the price
                // from formatPrice.
                contentDescription = if (plan.priceFen == 0L) "领取${plan.name}" else "开通${plan.name}，${plan.formatPrice()}元"
            }, styler.layoutParams(18, -2))
        }, MainActivity.cardParams(this, -2, if (index > 0) 12 else 0, 0, 8))
    }
}
