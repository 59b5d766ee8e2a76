/*
 * Binds the user id, token, config, options, items and enabled flag, then forwards them unchanged
 * to sendWithModel on whichever TextModelApi invokes it.
 */
package app.api

import app.assistant2.AppStyleEntry
import app.assistant2.PlanItem

class ConfiguredQuery(
    private val userId: String,
    private val token: String,
    private val config: AppStyleEntry,
    private val options: PlanItem,
    private val items: List<Map<String, String>>,
    private val enabled: Boolean,
) {
    suspend fun TextModelApi.invoke(): Result<ModelMessage> =
        sendWithModel(userId, token, config, options, items, enabled)
}
