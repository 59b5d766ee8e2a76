/*
 * Turns a billing HTTP response into a typed value, and the constructor's kind picks the parser: 0
 * gives a SubscriptionStatus, 1 a PaymentOrder, 2 an OrderResult, 3 a value built from
 * SubscriptionPlan entries, and any other kind a Boolean for whether the channels array holds
 * "alipay". Each branch first hands the response to BillingApi.throwIfFailed, then parses the body
 * as one JSON object. i is the entry point: it casts its argument and delegates to mapResponse.
 * Anything thrown, checked or not, leaves through sneakyThrow unchanged.
 */
package app.api;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

import G1.a_2;
import G1.b_2;
import o1.c_2;

public final class ResponseMapper implements A1.l_2 {

    /**
     * Values outside 0 to 3, negatives included, fall through to the channel check.
     */
    public final int kind;
    public final BillingApi client;

    public ResponseMapper(BillingApi client, int kind) {
        this.kind = kind;
        this.client = client;
    }

    private Object mapResponse(T1.B_2 httpResponse) {
        try {
            switch (this.kind) {
                case 0: {
                    B1.j_2.e("response", httpResponse);
                    BillingApi billingApi = this.client;
                    // getClass() makes a null client fail with NullPointerException before the
                    // static throwIfFailed call.
                    billingApi.getClass();
                    BillingApi.throwIfFailed(httpResponse);
                    T1.D_2 body = httpResponse.l;
                    String bodyText = body != null ? body.b0() : null;
                    // A missing body becomes "", which org.json rejects with JSONException, so an
                    // empty response is an error rather than a default status.
                    JSONObject json = new JSONObject(bodyText == null ? "" : bodyText);
                    // The opt getters give defaults for absent keys (false, "", 0 and 0L), so
                    // {"active":true} yields an active status with an empty planName and zero
                    // quota, expiry and days left.
                    boolean active = json.optBoolean("active");
                    String planName = json.optString("planName");
                    B1.j_2.d("optString(...)", planName);
                    return new SubscriptionStatus(active, planName, json.optInt("dailyQuota"), json.optLong("expiresAt"), json.optInt("daysLeft"));
                }
                case 1: {
                    B1.j_2.e("response", httpResponse);
                    BillingApi billingApi = this.client;
                    billingApi.getClass();
                    BillingApi.throwIfFailed(httpResponse);
                    T1.D_2 body = httpResponse.l;
                    String bodyText = body != null ? body.b0() : null;
                    JSONObject json = new JSONObject(bodyText == null ? "" : bodyText);
                    // status is required: getString throws JSONException when the key is absent,
                    // unlike the optional payUrl below.
                    String status = json.getString("status");
                    B1.j_2.d("getString(...)", status);
                    String payUrl = json.optString("payUrl");
                    if (J1.j_2.F0(payUrl)) {
                        payUrl = null;
                    }
                    return new PaymentOrder(status, payUrl);
                }
                case 2: {
                    B1.j_2.e("response", httpResponse);
                    BillingApi billingApi = this.client;
                    billingApi.getClass();
                    BillingApi.throwIfFailed(httpResponse);
                    T1.D_2 body = httpResponse.l;
                    String bodyText = body != null ? body.b0() : null;
                    JSONObject json = new JSONObject(bodyText == null ? "" : bodyText);
                    String orderId = json.optString("orderId");
                    B1.j_2.d("optString(...)", orderId);
                    String status = json.optString("status");
                    B1.j_2.d("optString(...)", status);
                    String payUrl = json.optString("payUrl");
                    if (J1.j_2.F0(payUrl)) {
                        payUrl = null;
                    }
                    // free defaults to false when the key is absent.
                    return new OrderResult(orderId, status, payUrl, json.optBoolean("free"));
                }
                case 3: {
                    B1.j_2.e("response", httpResponse);
                    BillingApi billingApi = this.client;
                    billingApi.getClass();
                    BillingApi.throwIfFailed(httpResponse);
                    T1.D_2 body = httpResponse.l;
                    String bodyText = body != null ? body.b0() : null;
                    // A missing plans key throws JSONException; an empty array leaves the loop
                    // unentered.
                    JSONArray plans = new JSONObject(bodyText == null ? "" : bodyText).getJSONArray("plans");
                    c_2 list = a.a_2.a0();
                    int length = plans.length();
                    for (int index = 0; index < length; index++) {
                        // getJSONObject throws if an element is not an object, which aborts the
                        // whole list; missing fields inside a plan take opt defaults, e.g. no
                        // priceFen gives 0L.
                        JSONObject plan = plans.getJSONObject(index);
                        String id = plan.optString("id");
                        B1.j_2.d("optString(...)", id);
                        String name = plan.optString("name");
                        B1.j_2.d("optString(...)", name);
                        String description = plan.optString("description");
                        B1.j_2.d("optString(...)", description);
                        int periodDays = plan.optInt("periodDays");
                        long priceFen = plan.optLong("priceFen");
                        int dailyQuota = plan.optInt("dailyQuota");
                        int sortOrder = plan.optInt("sortOrder");
                        list.add(new SubscriptionPlan(id, name, description, periodDays, priceFen, dailyQuota, sortOrder));
                    }
                    return a.a_2.s(list);
                }
                default: {
                    B1.j_2.e("response", httpResponse);
                    BillingApi billingApi = this.client;
                    billingApi.getClass();
                    BillingApi.throwIfFailed(httpResponse);
                    T1.D_2 body = httpResponse.l;
                    String bodyText = body != null ? body.b0() : null;
                    // The same required-array rule applies as for plans: without a channels key
                    // the call throws.
                    JSONArray channels = new JSONObject(bodyText == null ? "" : bodyText).getJSONArray("channels");
                    int length = channels.length();
                    boolean hasAlipay = false;
                    a_2 range = b2.d_2.c0(0, length);
                    // An empty Collection skips the scan and returns false.
                    if (!(range instanceof Collection) || !((Collection) range).isEmpty()) {
                        b_2 iterator = (b_2) range.iterator();
                        while (iterator.h) {
                            // The match is exact and case-sensitive, and the first hit stops the
                            // scan, so ["wechat","alipay"] returns true after two checks.
                            if (B1.j_2.a(channels.optString(iterator.a()), "alipay")) {
                                hasAlipay = true;
                                break;
                            }
                        }
                        return hasAlipay;
                    }
                    return hasAlipay;
                }
            }
        } catch (Throwable thrown) {
            // The throwable is rethrown as is, so JSONException and whatever throwIfFailed throws
            // reach the caller unwrapped and undeclared.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object i(Object httpResponse) {
        // Any argument that is not a T1.B_2 fails here with ClassCastException.
        return mapResponse((T1.B_2) httpResponse);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
