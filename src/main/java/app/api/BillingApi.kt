/*
 * Wraps the billing endpoints (subscription status, plan list, payment channels, order creation
 * and order lookup) as suspend functions that return Result. Each function builds its request
 * through apiClient, runs it on httpClient with Call.awaitResponse, and maps the top-level JSON
 * fields to a model. Inside awaitResponse, ensureSuccess first turns a non-2xx reply into
 * ApiErrorException. A body that fails to parse, or one with success=false, is then rejected as
 * well. Errors come back as Result.failure, while coroutine cancellation is rethrown and also
 * cancels the in-flight call.
 */
package app.api

import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * 计费/订阅 API：
 * - GET  /me/subscription       查询订阅状态与用量
 * - GET  /plans                 套餐价格列表（公开）
 * - GET  /payment/channels      支付渠道是否可用（公开）
 * - POST /orders                创建订单，拿支付宝跳转链接
 * - GET  /orders/:id            查询订单状态
 */
class BillingApi(
) {
    /**
     * One client, with a 12 s connect timeout and a 25 s read timeout, is reused by every call in
     * this class.
     */
    val httpClient = OkHttpClient.Builder()
        .connectTimeout(12, TimeUnit.SECONDS)
        .readTimeout(25, TimeUnit.SECONDS)
        .build()

    /** 查询当前用户订阅状态与用量。 */
    @JvmName("getSubscriptionStatus")
    suspend fun getSubscription(
        idToken: String,
    ): Result<SubscriptionStatus> = try {
        // Missing fields take their opt defaults, so an empty object {} maps to an inactive status
        // with a blank plan name and zero quota, expiry and days left.
        Result.success(
            apiClient
                .buildRequest("$BASE_URL/me/subscription", DASH_API_KEY)
                .header("Authorization", "Bearer $idToken")
                .get()
                .build()
                .let(httpClient::newCall)
                .awaitResponse { data ->
                    SubscriptionStatus(
                        data.optBoolean("active"), data.optString("planName"), data.optInt("dailyQuota"),
                        data.optLong("expiresAt"), data.optInt("daysLeft"),
                    )
                },
        )
    } catch (e: CancellationException) {
        // Caught before the generic Exception branch so that coroutine cancellation propagates
        // instead of being wrapped in Result.failure; the other four calls follow the same order.
        throw e
    } catch (e: Exception) {
        // Everything else lands here as Result.failure: an IOException, an ApiErrorException, or
        // an exception thrown by the mapper.
        Result.failure(e)
    }

    /** 套餐价格列表（公开）。 */
    @JvmName("getPlans")
    suspend fun getPlans(): Result<List<SubscriptionPlan>> = try {
        // A missing plans array yields an empty list, but a non-object element makes getJSONObject
        // throw, which fails the whole result.
        Result.success(
            apiClient
                .buildRequest("$BASE_URL/plans", DASH_API_KEY)
                .get()
                .build()
                .let(httpClient::newCall)
                .awaitResponse { data ->
                    val arr = data.optJSONArray("plans") ?: JSONArray()
                    (0 until arr.length()).map { i ->
                        val p = arr.getJSONObject(i)
                        SubscriptionPlan(
                            p.optString("id"), p.optString("name"), p.optString("description"), p.optInt("periodDays"),
                            p.optLong("priceFen"), p.optInt("dailyQuota"), p.optInt("sortOrder"),
                        )
                    }
                },
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /** 支付宝是否可用。 */
    suspend fun fetchPaymentAvailable(): Result<Boolean> = try {
        // Returns true only when channels contains the exact string alipay. For example,
        // ["wechat","alipay"] gives true, while a missing array or [] gives false.
        Result.success(
            apiClient
                .buildRequest("$BASE_URL/payment/channels", DASH_API_KEY)
                .get()
                .build()
                .let(httpClient::newCall)
                .awaitResponse { data -> (data.optJSONArray("channels") ?: JSONArray()).let { c -> (0 until c.length()).any { c.optString(it) == "alipay" } } },
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * 创建订单。
     */
    suspend fun createOrder(
        idToken: String,
        planId: String,
        requestId: String,
        apiKey: String,
    ): Result<OrderResult> = try {
        // The channel is fixed to alipay, and planId and requestId are sent exactly as given.
        val body = JSONObject()
            .put("planId", planId)
            .put("channel", "alipay")
            .put("requestId", requestId)
            .toString()
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // Unlike the three public reads, this call passes the caller's apiKey as the appId. A
        // blank or absent payUrl becomes null.
        Result.success(
            apiClient
                .buildRequest("$BASE_URL/orders", apiKey)
                .header("Authorization", "Bearer $idToken")
                .post(body)
                .build()
                .let(httpClient::newCall)
                .awaitResponse { data ->
                    OrderResult(
                        data.optString("orderId"), data.optString("status"),
                        data.optString("payUrl").takeIf { it.isNotBlank() }, data.optBoolean("free"),
                    )
                },
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /** 查询订单状态。 */
    @JvmName("getOrderStatus")
    suspend fun getOrder(
        idToken: String,
        orderId: String,
        apiKey: String,
    ): Result<PaymentOrder> = try {
        // status is read with getString, so a reply without it throws inside the mapper and ends
        // as Result.failure rather than an empty default. orderId is inserted into the path
        // unencoded.
        Result.success(
            apiClient
                .buildRequest("$BASE_URL/orders/$orderId", apiKey)
                .header("Authorization", "Bearer $idToken")
                .get()
                .build()
                .let(httpClient::newCall)
                .awaitResponse { data ->
                    PaymentOrder(data.getString("status"), data.optString("payUrl").takeIf { it.isNotBlank() })
                },
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /** The request builder the calls above name; BackendClient's, so the app header gate applies. */
    private object apiClient {
        /**
         * Forwards url and appId unchanged. getSubscription, getPlans and fetchPaymentAvailable
         * pass DASH_API_KEY; the two order calls pass the caller's apiKey.
         */
        fun buildRequest(url: String, appId: String?): okhttp3.Request.Builder = BackendClient.buildRequest(url, appId)
    }

    companion object {
        /**
         * Every endpoint path in this class is appended to this prefix.
         */
        const val BASE_URL = "https://api.example/api/app"
        const val DASH_API_KEY = "YOUR_APP_ID"

        /** 非 2xx 响应时抛出 ApiErrorException，文案优先取响应体中的 message。 */
        @JvmStatic
        @Throws(ApiErrorException::class)
        fun ensureSuccess(response: Response) {
            val code = response.code
            if (!response.isSuccessful) {
                // The body is read only on this failure path, so on success awaitResponse can
                // still read it afterwards. An empty body, non-JSON text or a blank message all
                // fall back to the HTTP-code text; for example, a 502 with an HTML page yields the
                // generic message carrying 502.
                val message = runCatching {
                    val raw = response.body?.string() ?: ""
                    JSONObject(raw).optString("message").ifBlank { "请求失败（HTTP $code）" }
                }.getOrDefault("请求失败（HTTP $code）")
                throw ApiErrorException(message, code)
            }
        }

        /**
         * Bridges OkHttp's callback API to suspension by enqueueing the call, and cancelling the
         * coroutine cancels the call. The return after each resumeWithException ensures one
         * callback resumes the continuation only once.
         */
        @JvmStatic
        suspend fun <T : Any> Call.awaitResponse(mapper: (JSONObject) -> T): T =
            suspendCancellableCoroutine { cont ->
                cont.invokeOnCancellation { this.cancel() }
                enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // Timeouts and connection errors surface as the raw IOException.
                        cont.resumeWithException(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        val code = response.code
                        try {
                            // A non-2xx reply stops here with the ApiErrorException built by
                            // ensureSuccess.
                            ensureSuccess(response)
                        } catch (e: ApiErrorException) {
                            cont.resumeWithException(e)
                            return
                        }
                        // An absent body reads as an empty string, which JSONObject rejects, so it
                        // goes to the parse-failure branch with at most the first 120 characters
                        // quoted.
                        val raw = response.body?.string().orEmpty()
                        val json = runCatching { JSONObject(raw) }.getOrElse {
                            cont.resumeWithException(
                                ApiErrorException("服务器返回异常（HTTP $code）：${raw.take(120)}", code),
                            )
                            return
                        }
                        // Only 2xx replies reach this point, so the default is true and a body
                        // without success passes. A body like {"success":false,"message":"x"}
                        // fails with message x and the 2xx code.
                        if (!json.optBoolean("success", code in 200..299)) {
                            cont.resumeWithException(
                                ApiErrorException(
                                    json.optString("message").takeIf { it.isNotBlank() }
                                        ?: "请求失败（HTTP $code）",
                                    code,
                                ),
                            )
                            return
                        }
                        // Exceptions thrown by the mapper, such as getString on a missing key,
                        // resume the coroutine as a failure instead of escaping on OkHttp's
                        // callback thread.
                        runCatching {
                            // The fields sit at the top level, as ResponseMapper reads them; a
                            // missing one takes the mapper's opt default.
                            val data = json
                            mapper(data)
                        }.onSuccess {
                            cont.resume(it)
                        }.onFailure {
                            cont.resumeWithException(it)
                        }
                    }
                })
            }
    }
}
