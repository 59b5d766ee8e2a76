/*
 * Runs the same flow as RequestCollector, starting one call on the request's client and handing
 * StreamCallback the scope and config. The difference is that it passes alt = true.
 */
package app.api

import app.assistant2.ModelEndpointConfig
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import okhttp3.Request

class RequestCollectorAlt(
    private val request: ReplyRequest,
    private val httpRequest: Request,
    private val config: ModelEndpointConfig,
) {
    /** 发起请求，结果经回调写入 [scope]；通道关闭时取消请求。 */
    suspend operator fun invoke(scope: ProducerScope<String>) {
        val call = request.httpClient.newCall(httpRequest)
        call.enqueue(
            StreamCallback(
                scope = scope,
                request = request,
                config = config,
                alt = true,
            ),
        )
        // Suspending here keeps the channel open for the callback's writes. The HTTP call is
        // cancelled only once the channel closes, whether it finishes or the collector is
        // cancelled.
        scope.awaitClose { call.cancel() }
    }
}
