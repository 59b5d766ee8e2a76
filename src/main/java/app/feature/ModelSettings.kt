package app.feature

import app.api.AppFeatureConfig
import app.api.AppRuntimeConfig
import app.api.ReplyType

/** Whether a reply type may use the official model, and which one. */
class ModelSetting(@JvmField val official: Boolean, @JvmField val model: String)

/** REPLY reads replySuggestions, SUPER_SPEAK (polish) superSpeak, VISION visionReply. */
fun AppRuntimeConfig.modelSettingFor(type: ReplyType): ModelSetting {
    val feature: AppFeatureConfig = when (type) {
        ReplyType.REPLY -> replySuggestions
        ReplyType.SUPER_SPEAK -> superSpeak
        ReplyType.VISION -> visionReply
    }
    return ModelSetting(feature.enabled, feature.modelId)
}
