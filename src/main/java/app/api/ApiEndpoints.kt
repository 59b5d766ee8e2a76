package app.api

import app.assistant2.ModelEndpointConfig

/** URL normalisers for user-configured endpoints. */
object ApiEndpoints {
    /** The endpoint's OpenAI chat-completions URL (the suffix is added once). */
    fun chatCompletionsUrl(endpoint: ModelEndpointConfig): String = ProviderAction.openAiUrl(endpoint.url)
}
