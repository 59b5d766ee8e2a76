/*
 * Stores the arguments for sendMessage, including two boolean flags passed in order, and replays
 * them on any TextModelApi receiver through the extension invoke.
 */
package app.api

import app.assistant2.AppStyleEntry
import app.assistant2.PlanItem

class ConfiguredStream(
    private val userId: String,
    private val config: AppStyleEntry,
    private val options: PlanItem,
    private val items: List<Map<String, String>>,
    private val flagA: Boolean,
    private val flagB: Boolean,
) {
    suspend fun TextModelApi.invoke(): Result<ModelMessage> =
        sendMessage(userId, config, options, items, flagA, flagB)
}
