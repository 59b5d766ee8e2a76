package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies one stored keyboard preference, chosen by the code its *PreferenceTask passes:
 * 9 = default_mode (每次调出默认模式, the mode the keyboard opens in), 16 = prediction_enabled (next
 * words offered), 17 = learning_enabled (committed words learned).
 * The other preferences reach the service together as its KeyboardState (collectState).
 */
class ServiceFlowCollector(private val service: WeikeInputMethodService, private val code: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (code) {
            9 -> service.applyDefaultMode(InputMode.valueOf((value as app.assistant2.CandidateItem).name))
            16 -> service.predictionEnabled = value as Boolean
            17 -> service.learningEnabled = value as Boolean
        }
        service.render()
    }
}
