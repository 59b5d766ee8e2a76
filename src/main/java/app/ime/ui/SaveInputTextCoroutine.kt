/*
 * Saves the field's text, reloads the stored value from the data store's input flow into the
 * field, and confirms with a toast.
 */
package app.ime.ui

import kotlinx.coroutines.flow.first
import android.widget.EditText
import android.widget.Toast
import com.weike.ime.MainActivity

class SaveInputTextCoroutine(
    private val textField: EditText,
    private val activity: MainActivity
) {
    suspend operator fun invoke() {
        runCatching { activity.container.dataStore.saveInputText(textField.text.toString()) }
            .onFailure {
                Toast.makeText(activity, it.message ?: "保存失败", Toast.LENGTH_LONG).show()
                // Exits early, so a failed save skips both the reload and the success toast.
                return
            }
        val saved = activity.container.dataStore.saveInputFlow.first()
        textField.setText(saved)
        Toast.makeText(activity, "帮你回提示词已保存", Toast.LENGTH_SHORT).show()
    }
}
