package app.keyboard

import app.assistant2.LexiconQueries
import com.weike.ime.ime.WeikeInputMethodService
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

/** The prediction operations PredictionTask runs in order (the service's predictionQueue). */
@Suppress("UNCHECKED_CAST")
internal val WeikeInputMethodService.predictionOperations: ReceiveChannel<suspend () -> Unit>
    get() = predictionQueue as ReceiveChannel<suspend () -> Unit>

/** Queues learning that [target] followed [context] (prediction_learning) for PredictionTask. */
@Suppress("UNCHECKED_CAST")
fun WeikeInputMethodService.queuePredictionLearning(context: String, target: String) {
    val dao = container.predictionLearningDao
    val time = System.currentTimeMillis()
    (predictionQueue as SendChannel<suspend () -> Unit>).trySend { LexiconQueries.recordPrediction(dao, context, target, time) }
}
