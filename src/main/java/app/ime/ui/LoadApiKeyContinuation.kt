/*
 * Fills the key field from the saved speech settings only when the saved provider is XIAOMI_MIMO
 * and the key is not blank, then puts the cursor after the text.
 */
package app.ime.ui

import android.widget.EditText
import app.assistant2.SchemaSelection
import com.weike.ime.MainActivity
import kotlinx.coroutines.flow.first

class LoadApiKeyContinuation(
    private val apiKeyInput: EditText,
    private val activity: MainActivity,
)  {
    suspend fun run() {
        // first() takes one value from the settings flow.
        val saved = activity.container.appConstants.asrSettings.first().config
        if (saved.provider == SchemaSelection.XIAOMI_MIMO && !saved.apiKey.isBlank()) {
            apiKeyInput.setText(saved.apiKey)
            apiKeyInput.setSelection(saved.apiKey.length)
        }
    }
}
