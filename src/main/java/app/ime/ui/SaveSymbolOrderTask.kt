package app.ime.ui

import com.weike.ime.MainActivity
import kotlinx.coroutines.CoroutineScope
import java.util.ArrayList

class SaveSymbolOrderTask(
    private val activity: MainActivity,
    private val list: ArrayList<Any>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Hands the whole symbol order to preferences in a single save call.
        activity.container.preferences.saveSymbolOrder(list)
    }

}
