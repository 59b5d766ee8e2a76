/*
 * Fills the field once with the stored API key's current value; later changes are not followed.
 */
package app.ime.ui

import android.widget.EditText
import com.weike.ime.MainActivity
import kotlinx.coroutines.flow.first

internal suspend fun EditText.loadApiKey(activity: MainActivity) {
    setText(activity.container.settingsRepository.apiKey.first())
}
