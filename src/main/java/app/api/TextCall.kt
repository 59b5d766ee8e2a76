/*
 * Wraps a prompt and forwards it to analyzeText on a TextModelApi.
 */
package app.api

class TextCall(private val prompt: String) {
    suspend fun TextModelApi.invoke(): Result<TextAnalysisResult> = analyzeText(prompt)
}
