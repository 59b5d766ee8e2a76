package app.api

import app.assistant2.ModelEndpointConfig

/** URL normalisers for user-configured endpoints. */
object ApiEndpoints {
    /** The endpoint's OpenAI chat-completions URL (the suffix is added once). */
    fun chatCompletionsUrl(endpoint: ModelEndpointConfig): String = ProviderAction.openAiUrl(endpoint.url)

    /** The same for an entered address (the settings form's "读取模型"). */
    fun chatCompletionsUrl(url: String): String = ProviderAction.openAiUrl(url)

    /** The model list below the endpoint's base (OpenAI `GET <base>/models`; Anthropic and Gemini alike). */
    @JvmStatic
    fun modelsUrl(url: String): String = ApiUrls.resolve(url.trim()).trimEnd('/').substringBefore("/models/")
        .removeSuffix("/chat/completions").removeSuffix("/messages").removeSuffix("/models") + "/models"
}
