/*
 * Runs a ReplyRequest over ConfigThunk(config, 0) and returns its word-item list as a Result.
 */
package app.ime.ui

import app.api.ReplyRequest
import app.assistant2.ModelEndpointConfig

class FetchDictionaryData(private val config: ModelEndpointConfig) {
    suspend fun fetch(): Result<List<VoicePipeline.WordItem>> = ReplyRequest(
        ConfigThunk(config, 0)
    ).execute()
}
