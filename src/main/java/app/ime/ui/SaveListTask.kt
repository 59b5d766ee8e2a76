/*
 * Hands the given list, as it is, to the preferences' saveList in one suspend call.
 */
package app.ime.ui

import com.weike.ime.MainActivity
import kotlinx.coroutines.CoroutineScope
import java.util.ArrayList

class SaveListTask(
    private val activity: MainActivity,
    private val list: ArrayList<Any>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.container.preferences.saveList(list)
    }
}
