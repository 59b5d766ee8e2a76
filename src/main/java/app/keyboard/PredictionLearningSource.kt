package app.keyboard

import app.net.dispatch.CallDispatcher
import com.weike.ime.ime.WeikeInputMethodService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

// Next-word prediction from the container's learning (prediction_learning): each committed word is
// learned as the follower of the one before it (queuePredictionLearning), and the words learned
// after a commit are offered.

/** The words learned after [context], most used first. */
fun WeikeInputMethodService.learnedPredictions(context: String): List<PredictionCandidate> = runBlocking(Dispatchers.IO) {
    val database = (container.predictionLearningDao as CallDispatcher).database
    database.query(
        "SELECT target, useCount FROM prediction_learning WHERE context = ? ORDER BY useCount DESC, lastUsedAt DESC LIMIT 8",
        arrayOf<Any?>(context)
    ).use { row ->
        buildList {
            while (row.moveToNext()) add(PredictionCandidate(row.getString(0), PredictionSource.LEARNED, row.getDouble(1), false))
        }
    }
}
