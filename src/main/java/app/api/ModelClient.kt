package app.api

import app.api.ReplyApi.Companion.await
import app.assistant2.ModelEndpointConfig
import java.util.concurrent.CancellationException

/** Tests a model endpoint: one short request; only a 2xx reply counts, the body is not read. */
class ModelClient(private val endpointProvider: () -> ModelEndpointConfig) {
    suspend fun checkConnection(): Result<Unit> = try {
        val config = endpointProvider()
        ReplyRequest { config }.httpClient.newCall(ReplyRequest.request(config, "连接测试", "ping", false)).await {
            if (!it.isSuccessful) throw HttpErrors.toException(it, "文本模型连接失败")
        }
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
}
