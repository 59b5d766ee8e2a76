package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies one stored keyboard preference, chosen by the code its *PreferenceTask passes:
 * 16 = prediction_enabled (next words offered), 17 = learning_enabled (committed words learned).
 * The other preferences reach the service together as its KeyboardState (collectState).
 */
class ServiceFlowCollector(private val service: WeikeInputMethodService, private val code: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (code) {
            16 -> service.predictionEnabled = value as Boolean
            17 -> service.learningEnabled = value as Boolean
        }
        service.render()
    }
}
