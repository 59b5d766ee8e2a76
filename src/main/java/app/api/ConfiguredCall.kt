/*
 * Holds fixed generateReply arguments so that any TextModelApi receiver can later run the same
 * call through invoke.
 */
package app.api

import app.assistant2.AppStyleEntry
import app.assistant2.PlanItem

class ConfiguredCall(
    private val userId: String,
    private val config: AppStyleEntry,
    private val options: PlanItem,
    private val items: List<Map<String, String>>,
) {
    suspend fun TextModelApi.invoke(): Result<ModelMessage> =
        generateReply(userId, config, options, items)
}
