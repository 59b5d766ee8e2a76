/*
 * Chooses an endpoint for each reply type: an active VIP user whose config marks that type as
 * official gets the service URL, with the user id as the key. Everyone else falls back to the
 * holder's custom endpoint, or gets an AppStateException if that endpoint is unconfigured.
 */
package app.api

import app.assistant2.ModelEndpointConfig
import app.assistant2.ReplyHolder
import app.feature.modelSettingFor

class ReplyResolver(
    private val configuration: ConfigRepository,
    private val accountProvider: () -> String?,
    private val modelProvider: () -> ReplyHolder,
) {
    suspend fun resolve(type: ReplyType): ModelRoute {
        val userId = accountProvider()
        // A null or blank account skips the config load, so such callers can only reach the custom
        // endpoint.
        val config = if (userId.isNullOrBlank()) {
            null
        } else {
            configuration.loadConfig(false).getOrElse {
                throw IllegalStateException("暂时无法获取会员与业务配置，请检查网络后重试", it)
            }
        }
        // Rechecks the account after the suspending load, so a config fetched for one user is not
        // applied to another.
        if (userId != accountProvider()) {
            throw IllegalStateException("登录账号已切换，请重试")
        }
        val holder = modelProvider()
        val custom = when (type) {
            ReplyType.REPLY -> holder.replyEndpoint
            ReplyType.SUPER_SPEAK -> holder.polishEndpoint
            ReplyType.VISION -> holder.visionEndpoint
        }
        val now = System.currentTimeMillis()
        val runtime = config
        // The official route needs all of these: an account, a loaded config, VIP active and
        // unexpired at now, and this type flagged official. For example, vipExpiresAt equal to now
        // fails.
        if (!userId.isNullOrBlank() && runtime != null && runtime.user?.vipActive == true && runtime.user.vipExpiresAt > now && runtime.modelSettingFor(type).official) {
            val path = when (type) {
                ReplyType.REPLY -> "/text/reply"
                ReplyType.SUPER_SPEAK -> "/text/polish"
                ReplyType.VISION -> "/vision"
            }
            return ModelRoute(
                official = true,
                endpoint = ModelEndpointConfig(
                    url = "https://service.example/api/app" + path,
                    apiKey = userId,
                    model = runtime.modelSettingFor(type).model,
                ),
            )
        }
        if (custom.isConfigured().not()) {
            val label = when (type) {
                ReplyType.REPLY -> "文本"
                ReplyType.SUPER_SPEAK -> "文本"
                ReplyType.VISION -> "视觉"
            }
            val hint = if (runtime?.user?.vipActive == true && runtime.user.vipExpiresAt > now) {
                "该功能尚未配置官方模型，请在 App「模型配置」中配置自己的"
            } else {
                "请开通 VIP，或在 App「模型配置」中配置自己的"
            }
            throw AppStateException("$hint${label}模型参数")
        }
        return ModelRoute(official = false, endpoint = custom)
    }
}
