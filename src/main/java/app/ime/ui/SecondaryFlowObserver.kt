/*
 * Collects the secondary flow, showing each emitted list in the URL field, one item per line.
 */
package app.ime.ui

import com.weike.ime.MainActivity

class SecondaryFlowObserver(private val activity: MainActivity) {
    private val container get() = activity.container

    suspend operator fun invoke() {
        container.dataStore.secondaryFlow.collect {
            activity.urlField.setText(it.joinToString("\n"))
        }
    }
}
