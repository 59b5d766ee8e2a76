/*
 * Takes the first prompt map from the data store, keeps it in the name reference, and shows the
 * entry keyed by the value reference; a missing key throws.
 */
package app.ime.ui

import kotlinx.coroutines.flow.first
import android.widget.EditText
import com.weike.ime.MainActivity
import kotlin.jvm.internal.Ref

class RefreshPreviewTextCoroutine(
    private val nameRef: Ref.ObjectRef<Any?>,
    private val valueRef: Ref.ObjectRef<Any?>,
    private val textField: EditText,
    private val activity: MainActivity
) {
    suspend operator fun invoke() {
        nameRef.element = activity.container.dataStore.savePromptFlow.first()
        textField.setText((nameRef.element as Map<String, String>).getValue(valueRef.element))
    }
}
