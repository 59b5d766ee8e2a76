/*
 * Writes the subscription's plan name and its expiry date, formatted as yyyy-MM-dd, into the given
 * label, and leaves the view unchanged when there is no auth token, the lookup fails or returns
 * null, or the subscription is not active.
 */
package app.ime.ui

import android.widget.TextView
import com.weike.ime.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

suspend fun MainActivity.expiryDateLabelUpdater(expiryView: TextView) {
    val subscriptionId = container.preferences.authToken() ?: return
    val subscription = billingApi.getSubscription(subscriptionId).getOrNull()
    if (subscription == null || !subscription.active) return
    val expiry = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(subscription.expiresAt))
    expiryView.text = "${subscription.planName} · $expiry 到期"
}
