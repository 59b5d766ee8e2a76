/*
 * Checks the connection for one fixed endpoint config and returns its Result.
 */
package app.ime.ui

import app.api.ModelClient
import app.assistant2.ModelEndpointConfig

class FetchConfigContinuation(
    private val input: ModelEndpointConfig,
)  {
    suspend fun run(): Result<Any?> = ModelClient({ input }).checkConnection()
}
