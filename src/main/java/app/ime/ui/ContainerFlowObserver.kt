/*
 * Collects the data store's action flow until cancelled, writing each emitted value into the
 * activity's title.
 */
package app.ime.ui

import kotlinx.coroutines.flow.collect
import com.weike.ime.MainActivity

class ContainerFlowObserver(private val activity: MainActivity) {
    private val container get() = activity.container

    suspend operator fun invoke() {
        container.dataStore.actionFlow.collect { title ->
            activity.setTitle("智能键盘 - （url=$title）")
        }
    }
}
