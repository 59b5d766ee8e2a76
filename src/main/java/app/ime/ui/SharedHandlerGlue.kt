package app.ime.ui

import android.app.Dialog
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import app.assistant2.AppConstants
import app.assistant2.CandidateItem
import app.assistant2.ModelConfig
import app.assistant2.ModelEndpointConfig
import com.weike.ime.MainActivity
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/*
 * The settings-side names the multi-purpose handlers (DeferredAction, DialogClickHandler,
 * ActionClickListener, ActionRunner, ImeActionTask) call, which the first commit does not have.
 * Each does what its call site and the settings screen need, through the settings app's own code.
 */

/** DialogClickHandler 0: stores the chosen default mode (applyItem). */
class ApplyItemJob(private val activity: MainActivity, private val items: ArrayList<*>, private val index: Int, c: Continuation<*>?) :
    SettingsJob() {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) = applyItem(activity, items as ArrayList<CandidateItem>, index)
}

/** ActionClickListener 1: runs the update check of the settings app. */
class UpdateCheckJob(private val task: UpdateCheckContinuation) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = task.run()
}

/** ActionRunner 0: the chosen relation, its button label and its prompt (the saved one, else the default). */
class RelationChoice(
    private val selected: Ref.ObjectRef<Any?>, private val options: List<*>, private val selector: Ref.ObjectRef<*>,
    private val editText: EditText, private val styles: Ref.ObjectRef<*>
) : (Any?) -> Unit {
    override fun invoke(index: Any?) {
        val value = options[index as Int]
        selected.element = value
        val button = selector.element ?: throw UninitializedPropertyAccessException("relationSelector")
        (button as Button).text = value as CharSequence
        editText.setText((styles.element as Map<*, *>)[value] as String? ?: AppConstants.defaults.getValue(value as String))
    }
}

/** ImeActionTask 0: runs the test block with the form's config, then restores the button. */
class TestConnectionJob(
    private val block: Function2<*, *, *>, private val config: ModelEndpointConfig, private val button: Ref.ObjectRef<*>,
    private val activity: MainActivity, c: Continuation<*>?
) : SettingsJob() {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val outcome = runCatching { (block as suspend (ModelEndpointConfig) -> Any?)(config) }
        val error = outcome.exceptionOrNull() ?: (outcome.getOrNull() as? Result<*>)?.exceptionOrNull()
        (button.element as Button).apply { isEnabled = true; text = "测试" }
        Toast.makeText(activity, if (error == null) "连接成功" else "连接失败：" + error.message, Toast.LENGTH_SHORT).show()
    }
}

/** ImeActionTask 1: runs the save block with the vendor holder's value and the config, then restores the button. */
class SaveSettingsJob(
    private val block: Function3<*, *, *, *>, private val config: ModelEndpointConfig, private val holder: Ref.ObjectRef<*>,
    private val activity: MainActivity, private val button: Ref.ObjectRef<*>, c: Continuation<*>?
) : SettingsJob() {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val outcome = runCatching { (block as suspend (Any?, ModelEndpointConfig) -> Any?)(holder.element, config) }
        val error = outcome.exceptionOrNull() ?: (outcome.getOrNull() as? Result<*>)?.exceptionOrNull()
        (button.element as Button).apply { isEnabled = true; text = "保存" }
        if (error != null) {
            Toast.makeText(activity, error.message ?: "保存失败", Toast.LENGTH_SHORT).show()
            return
        }
        Toast.makeText(activity, "模型已保存", Toast.LENGTH_SHORT).show()
        activity.showPage(SettingsPage.CLOUD)
    }
}

/** ClickDispatcher2 2: the chosen default mode, as DialogClickHandler 0 (ApplyItemJob, applySelection). */
class ItemChoiceListener(private val activity: MainActivity, private val items: ArrayList<*>, private val view: android.widget.TextView, private val kind: Int) :
    android.content.DialogInterface.OnClickListener {
    override fun onClick(dialog: android.content.DialogInterface?, which: Int) = DialogClickHandler(activity, items, view, kind).onClick(dialog, which)
}
