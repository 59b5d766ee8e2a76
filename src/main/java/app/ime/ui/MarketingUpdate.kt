/*
 * Refreshes the membership shown on the marketing screen for one signed-in token. The subscription
 * is fetched and then dropped if the stored token changed in the meantime, so another account's
 * data is never applied. Loading is cleared either way.
 */
package app.ime.ui

import androidx.lifecycle.lifecycleScope
import app.api.BillingApi
import kotlinx.coroutines.launch
import com.weike.ime.MarketingActivity

class MarketingUpdate(
    private val token: String,
    private val activity: MarketingActivity
) {

    suspend fun update() {
        val subscription = BillingApi().getSubscription(token)
        if (token != activity.getAuthState().getToken()) {
            activity.loading = false
            return
        }
        activity.apply {
            loading = false
            // On failure, membership becomes null and loadFailed becomes true.
            loadFailed = subscription.isFailure
            membership = subscription.getOrNull()
            if (page == 3) render()
        }
    }
}

/** Starts the membership refresh of the signed-in account (MarketingActivity.fetchMembership). */
fun MarketingActivity.launchMembershipUpdate(token: String) {
    lifecycleScope.launch { MarketingUpdate(token, this@launchMembershipUpdate).update() }
}
