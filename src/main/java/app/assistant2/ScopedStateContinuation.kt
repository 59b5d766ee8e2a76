package app.assistant2

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

class ScopedStateContinuation(owner: AppSettings) : suspend (FlowCollector<Any?>) -> Unit {
    private val owner = owner

    // Waits for the settings to load, then follows the stored preferences together with the current state.
    override suspend fun invoke(scope: FlowCollector<Any?>) {
        owner.load()
        val store = owner.appContext.settingsDataStore
        // Combine emits nothing until both flows have a value, then re-maps whenever either one
        // changes.
        scope.emitAll(combine(store.data, owner.stateHolder.state) { prefs, state -> owner.mapState(prefs, state) })
    }
}
