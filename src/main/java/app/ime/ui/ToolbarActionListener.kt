/*
 * Handles toolbar callbacks as a function of one tag, with kind deciding how the constructor
 * arguments are cast. Kind 0 treats the tag as an index into a list of logo sources. It shows the
 * layout in the state reference only for the custom source, then saves the pick in the activity's
 * lifecycle scope. Any other kind treats the tag as a label acting on an edit text: clear empties
 * it, paste replaces it with clipboard text, backspace passes non-empty text through y0, and done
 * hides the target layout. Other labels do nothing.
 */
package app.ime.ui

import J1.y0
import android.content.ClipboardManager
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import app.assistant2.LogoSource
import app.http.ImeHelper
import com.weike.ime.MainActivity
import com.weike.ime.ime.WeikeInputMethodService
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref

class ToolbarActionListener(
    private val kind: Int,
    private val target: KeyEvent.Callback,
    private val payload: Any?,
    private val state: Any?
) : (Any?) -> Any? {
    override fun invoke(tag: Any?): Any? {
        when (kind) {
            0 -> {
                val src = payload as List<LogoSource>
                // A tag outside the list's range throws.
                val picked = src[tag as Int]
                val customImageChoices = state as Ref.ObjectRef<*>

                (customImageChoices.element as LinearLayout).visibility =
                    if (picked == LogoSource.CUSTOM) View.VISIBLE else View.GONE

                val activity = target as MainActivity

                // The save may still be running after this call returns.
                activity.lifecycleScope.launch {
                    SaveCustomItem(activity, picked).invoke()
                }
            }

            else -> {
                val which = tag as String
                val editText = payload as EditText

                when (which) {
                    "清空" -> {
                        editText.setText("")
                    }
                    "粘贴" -> {
                        // Paste at most the first 100 characters of the clipboard
                        val pasted = ((state as ImeHelper).target as WeikeInputMethodService).run {
                            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            cm.primaryClip
                                ?.getItemAt(0)
                                ?.coerceToText(this)
                                ?.take(100)
                                ?.toString()
                        }
                        // A missing clip empties the field rather than keeping its old text.
                        editText.setText(pasted ?: "")

                        // Puts the cursor at the end of the new text.
                        editText.setSelection(editText.length())
                    }
                    "退格" -> {
                        val current = editText.text.toString()
                        if (current.length > 0) {
                            editText.setText(current.y0())
                        }
                        editText.setSelection(editText.length())
                    }

                    "完成" -> {
                        (target as LinearLayout).visibility = View.GONE
                    }
                }
            }
        }

        // Always returns Unit, whichever branch ran.
        return Unit
    }
}
