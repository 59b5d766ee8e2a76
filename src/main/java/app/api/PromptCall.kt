/*
 * Wraps one prompt and passes it to recognizeWorkflow on a TextModelApi.
 */
package app.api

class PromptCall(private val prompt: String) {
    suspend fun TextModelApi.invoke(): Result<GeneratedForm> = recognizeWorkflow(prompt)
}
