/*
 * Adds the trimmed text of the input field to preferences under the style picked by the selector,
 * then empties the field.
 */
package app.ime.ui

import android.widget.EditText
import app.assistant2.AppStyleEntry
import com.weike.ime.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class AddInputTextTask(
    private val activity: MainActivity,
    private val inputField: EditText,
    private val words: List<AppStyleEntry>,
    private val selector: Ref.IntRef,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val input = activity.container

        val searchText = inputField.text.toString()
        // The selector's current value indexes words. An index out of range throws here, before
        // anything is saved or the field is cleared.
        val searchStyle = words[selector.element]
        // Blank input is not stored, but the field is cleared either way.
        val trimmed = searchText.trim()
        if (trimmed.isNotEmpty()) {
            input.preferences.addWord(trimmed, searchStyle)
        }

        inputField.text.clear()
    }
}
