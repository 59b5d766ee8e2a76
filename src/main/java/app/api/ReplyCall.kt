/*
 * Re-emits into the calling collector each ReplyResult from the REPLY route's stream for the
 * stored model.
 */
package app.api

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ReplyCall(
    private val service: ReplyRouter,
    private val model: String,
) {
    suspend fun FlowCollector<ReplyResult>.invoke() {
        emitAll(service.route(ReplyType.REPLY).observeStream(model))
    }
}
