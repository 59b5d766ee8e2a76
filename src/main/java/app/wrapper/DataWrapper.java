package app.wrapper;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import app.api.SubscriptionPlan;
import app.assistant2.PendingPurchase;
import kotlin.jvm.internal.Intrinsics;

/**
 * Key-value store over one private preferences file. Kind 25 is the secure store (auth token,
 * auth user, API keys); kind 24 caches the purchase waiting for payment.
 */
public final class DataWrapper {
    public final SharedPreferences prefs;

    public DataWrapper(Context context, int kind) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.prefs = context.getApplicationContext().getSharedPreferences(kind == 24 ? "pending_purchase" : "secure_store", 0);
    }

    public final void putSecureString(String key, String value) {
        this.prefs.edit().putString(key, value).apply();
    }

    public final String getSecureString(String key) {
        return this.prefs.getString(key, null);
    }

    // The name AppConstants.secureStore callers use.
    public final void putString(String key, String value) {
        putSecureString(key, value);
    }

    // The name AppConstants.secretStore callers use.
    public final String getSecret(String key) {
        return getSecureString(key);
    }

    public final void savePendingPurchase(PendingPurchase purchase) {
        try {
            SubscriptionPlan plan = purchase.plan;
            JSONObject planJson = new JSONObject().put("id", plan.id).put("name", plan.name).put("description", plan.description)
                    .put("periodDays", plan.periodDays).put("priceFen", plan.priceFen).put("dailyQuota", plan.dailyQuota).put("sortOrder", plan.sortOrder);
            String json = new JSONObject().put("userId", purchase.userId).put("requestId", purchase.requestId).put("plan", planJson)
                    .put("orderId", purchase.orderId).put("payUrl", purchase.payUrl).put("appKey", purchase.appKey).toString();
            this.prefs.edit().putString("pending_purchase", json).apply();
        } catch (org.json.JSONException error) {
            throw new IllegalStateException(error);
        }
    }

    public final void clearPendingPurchase() {
        this.prefs.edit().remove("pending_purchase").apply();
    }

    public final void clearAll() {
        this.prefs.edit().clear().apply();
    }
}
