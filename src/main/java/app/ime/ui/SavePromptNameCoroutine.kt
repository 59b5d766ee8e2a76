/*
 * Saves the field's text under the prompt name in the name reference, then reloads the prompt map
 * into the value reference and shows that name's text. A failed save only shows a long toast.
 */
package app.ime.ui

import kotlinx.coroutines.flow.first
import android.widget.EditText
import android.widget.Toast
import com.weike.ime.MainActivity
import kotlin.jvm.internal.Ref

class SavePromptNameCoroutine(
    private val nameRef: Ref.ObjectRef<Any?>,
    private val valueRef: Ref.ObjectRef<Any?>,
    private val textField: EditText,
    private val activity: MainActivity
) {
    suspend operator fun invoke() {
        runCatching {
            activity.container.dataStore.savePromptName(nameRef.element as String, textField.text.toString())
        }.onFailure {
            Toast.makeText(activity, it.message ?: "保存失败", Toast.LENGTH_LONG).show()
            return
        }
        valueRef.element = activity.container.dataStore.savePromptFlow.first()
        // getValue throws if the reloaded map has no entry for the name just saved.
        textField.setText((valueRef.element as Map<String, String>).getValue(nameRef.element))
        Toast.makeText(activity, "${nameRef.element} 提示词已保存", Toast.LENGTH_SHORT).show()
    }
}
