package app.api;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.ranges.IntRange;
import kotlin.ranges.IntProgressionIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * kind selects the response shape: 0 subscription status, 1 payment order, 2 order result, 3 plan
 * list, and any other value a Boolean telling whether channels contains "alipay".
 */
public final class ResponseMapper implements Function1 {

    public final int kind;
    public final BillingApi client;

    public ResponseMapper(BillingApi client, int kind) {
        this.kind = kind;
        this.client = client;
    }

    private Object mapResponse(Response httpResponse) {
        try {
            switch (this.kind) {
                case 0: {
                    Intrinsics.checkNotNullParameter(httpResponse, "response");
                    BillingApi billingApi = this.client;
                    // Throws NullPointerException here when client is null, even though
                    // throwIfFailed is static.
                    billingApi.getClass();
                    BillingApi.throwIfFailed(httpResponse);
                    ResponseBody body = httpResponse.body();
                    String bodyText = body != null ? body.string() : null;
                    // A null body becomes "", which org.json rejects with a JSONException rather
                    // than yielding an empty object.
                    JSONObject json = new JSONObject(bodyText == null ? "" : bodyText);
                    boolean active = json.optBoolean("active");
                    String planName = json.optString("planName");
                    Intrinsics.checkNotNullExpressionValue(planName, "optString(...)");
                    // Missing fields read as false, "" or 0; expiresAt is kept as a long.
                    return new SubscriptionStatus(active, planName, json.optInt("dailyQuota"), json.optLong("expiresAt"), json.optInt("daysLeft"));
                }
                case 1: {
                    Intrinsics.checkNotNullParameter(httpResponse, "response");
                    BillingApi billingApi = this.client;
                    billingApi.getClass();
                    BillingApi.throwIfFailed(httpResponse);
                    ResponseBody body = httpResponse.body();
                    String bodyText = body != null ? body.string() : null;
                    JSONObject json = new JSONObject(bodyText == null ? "" : bodyText);
                    // status is required here and throws when absent, unlike kind 2, where a
                    // missing status becomes "".
                    String status = json.getString("status");
                    Intrinsics.checkNotNullExpressionValue(status, "getString(...)");
                    String payUrl = json.optString("payUrl");
                    // When J1.j_2.F0 accepts payUrl, the order carries null instead of the string.
                    if (StringsKt.isBlank(payUrl)) {
                        payUrl = null;
                    }
                    return new PaymentOrder(status, payUrl);
                }
                case 2: {
                    Intrinsics.checkNotNullParameter(httpResponse, "response");
                    BillingApi billingApi = this.client;
                    billingApi.getClass();
                    BillingApi.throwIfFailed(httpResponse);
                    ResponseBody body = httpResponse.body();
                    String bodyText = body != null ? body.string() : null;
                    JSONObject json = new JSONObject(bodyText == null ? "" : bodyText);
                    String orderId = json.optString("orderId");
                    Intrinsics.checkNotNullExpressionValue(orderId, "optString(...)");
                    String status = json.optString("status");
                    Intrinsics.checkNotNullExpressionValue(status, "optString(...)");
                    String payUrl = json.optString("payUrl");
                    if (StringsKt.isBlank(payUrl)) {
                        payUrl = null;
                    }
                    // free is false when the key is absent.
                    return new OrderResult(orderId, status, payUrl, json.optBoolean("free"));
                }
                case 3: {
                    Intrinsics.checkNotNullParameter(httpResponse, "response");
                    BillingApi billingApi = this.client;
                    billingApi.getClass();
                    BillingApi.throwIfFailed(httpResponse);
                    ResponseBody body = httpResponse.body();
                    String bodyText = body != null ? body.string() : null;
                    JSONArray plans = new JSONObject(bodyText == null ? "" : bodyText).getJSONArray("plans");
                    List list = CollectionsKt.createListBuilder();
                    int length = plans.length();
                    for (int index = 0; index < length; index++) {
                        // Throws if an entry is not a JSON object; plans keep array order, and
                        // sortOrder is stored but not applied.
                        JSONObject plan = plans.getJSONObject(index);
                        String id = plan.optString("id");
                        Intrinsics.checkNotNullExpressionValue(id, "optString(...)");
                        String name = plan.optString("name");
                        Intrinsics.checkNotNullExpressionValue(name, "optString(...)");
                        String description = plan.optString("description");
                        Intrinsics.checkNotNullExpressionValue(description, "optString(...)");
                        int periodDays = plan.optInt("periodDays");
                        long priceFen = plan.optLong("priceFen");
                        int dailyQuota = plan.optInt("dailyQuota");
                        int sortOrder = plan.optInt("sortOrder");
                        list.add(new SubscriptionPlan(id, name, description, periodDays, priceFen, dailyQuota, sortOrder));
                    }
                    return CollectionsKt.build(list);
                }
                default: {
                    Intrinsics.checkNotNullParameter(httpResponse, "response");
                    BillingApi billingApi = this.client;
                    billingApi.getClass();
                    BillingApi.throwIfFailed(httpResponse);
                    ResponseBody body = httpResponse.body();
                    String bodyText = body != null ? body.string() : null;
                    JSONArray channels = new JSONObject(bodyText == null ? "" : bodyText).getJSONArray("channels");
                    int length = channels.length();
                    boolean hasAlipay = false;
                    IntRange range = RangesKt.until(0, length);
                    // When range is an empty Collection the loop is skipped and the result stays
                    // false.
                    if (!(range instanceof Collection) || !((Collection) range).isEmpty()) {
                        IntProgressionIterator iterator = (IntProgressionIterator) range.iterator();
                        while (iterator.hasNext()) {
                            // Stops at the first entry that B1.j_2.a matches with "alipay";
                            // entries are read through optString, so non-string values do not
                            // throw.
                            if (Intrinsics.areEqual(channels.optString(iterator.nextInt()), "alipay")) {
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
            // Every failure, including JSON parsing errors, propagates as the original throwable,
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object invoke(Object httpResponse) {
        return mapResponse((Response) httpResponse);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
