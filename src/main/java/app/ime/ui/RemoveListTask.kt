package app.ime.ui

import com.weike.ime.MainActivity
import kotlinx.coroutines.CoroutineScope
import java.util.ArrayList

class RemoveListTask(
    private val activity: MainActivity,
    private val list: ArrayList<Any>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Passes the whole list to preferences for removal in one call.
        activity.container.preferences.removeList(list)
    }

}
