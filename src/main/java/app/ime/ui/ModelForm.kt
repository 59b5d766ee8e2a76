package app.ime.ui

import android.content.SharedPreferences
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.assistant2.ModelConfig
import app.assistant2.ModelEndpointConfig
import app.assistant2.ModelProfileRepository
import app.assistant2.ModelSlot
import app.assistant2.SchemaSelection
import app.wrapper.DataWrapper
import com.weike.ime.MainActivity
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import android.widget.Button
import app.api.ModelClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/*
 * The CLOUD page's custom-model section as ModelSettingsBuilder builds it: the form (modelForm,
 * missing in the first commit), its defaults, save and test blocks, and the edit sheet of a saved
 * model (CandidateAction 3 with its delete confirmation).
 */

/** 多模态模型 / ASR 模型 tabs: tab 0 shows the first panel, tab 1 the second. */
class ModelTypeListener(private val kind: Int, private val first: View, private val second: View) : (Int) -> Unit {
    override fun invoke(index: Int) {
        first.visibility = if (index == 0) View.VISIBLE else View.GONE
        second.visibility = if (index == 1) View.VISIBLE else View.GONE
    }
}

/** ModelSettingsBuilder's names: the form's defaults (DefaultStateContinuation 0 an empty endpoint, 1 the custom
 * vendor) and the save of a new model pointed at by every slot (ApiKeyMigration mode 0). */
typealias ModelFormAction = DefaultStateContinuation

typealias SaveModelProfile = ApiKeyMigration

/** A value block of the form (DefaultStateContinuation, VendorResolveContinuation): it runs without suspending. */
@Suppress("UNCHECKED_CAST")
private fun valueOf(block: Any): Any = (block as Function1<Any?, Any>).invoke(null)

/** The connection test (FetchConfigContinuation over ModelClient). */
class ModelFormCallback(private val kind: Int, c: Continuation<*>?) {
    suspend fun test(config: ModelEndpointConfig): Result<Any?> = FetchConfigContinuation(config).run()
}

val ModelEndpointConfig.modelName: String get() = model

class ModelInputFactory(private val activity: MainActivity) {
    fun createInput(hint: String): EditText = activity.textInput(hint)
}

fun MainActivity.inputFactory() = ModelInputFactory(this)

fun MainActivity.listRow(title: String, subtitle: String, onClick: View.OnClickListener): View = listRow(title, subtitle, onClick as View.OnClickListener?)

/** 帮你说的 ASR key field's saved value (LoadApiKeyContinuation). */
class AsrKeyLoader(private val field: EditText, private val activity: MainActivity, c: Continuation<*>?) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = LoadApiKeyContinuation(field, activity).run()
}

/** The key as the vendor takes it: at most 512 characters and no control characters. */
fun keyError(key: String): String? = when {
    key.length > 512 -> "API Key 过长"
    key.any { it.isISOControl() } -> "API Key 含有非法字符"
    else -> null
}

/**
 * The model form: vendor, address, key, model name and deep thinking; 读取模型 lists the vendor's
 * models, 测试 checks the connection, 保存 stores the model.
 */
fun MainActivity.modelForm(endpointDefault: Any, vendorDefault: Any, onSave: Any, onTest: ModelFormCallback?, buttons: LinearLayout): View {
    val form = createCard(0)
    val start = valueOf(endpointDefault) as ModelEndpointConfig
    val vendor = Ref.ObjectRef<Any?>()
    vendor.element = valueOf(vendorDefault)
    val url = textInput("接口地址，如 https://api.example.com/v1")
    val key = textInput("API Key")
    key.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    val model = textInput("模型名称")
    val thinking = Switch(this)
    thinking.text = "深度思考"
    val status = hintText("")
    val urlLabel = hintText("")
    val keyLabel = hintText("")
    val modelLabel = hintText("")
    url.setText(start.url)
    key.setText(start.apiKey)
    model.setText(start.model)
    thinking.isChecked = start.thinkingEnabled
    fun config() = MainActivity.readEndpointConfig(url, key, model, vendor, thinking)
    fun invalid(c: ModelEndpointConfig): String? = keyError(c.apiKey) ?: if (c.url.isBlank() || c.model.isBlank()) "请完整填写模型参数" else null
    val fetchRef = Ref.ObjectRef<Any?>()
    val testRef = Ref.ObjectRef<Any?>()
    // The vendor row opens the vendor popup (ActionClickListener3 3); a pick goes through ProviderSettingsLambda.
    val vendorView = ModelVendorView(this, vendor.element as SchemaSelection, SchemaSelection.ENTRIES,
        ProviderSettingsLambda(vendor, this, url, urlLabel, keyLabel, fetchRef, model, modelLabel, testRef, thinking, status, key))
    form.addView(vendorView, LinearLayout.LayoutParams(-1, dp(48)))
    for (view in listOf(urlLabel, url, keyLabel, key, modelLabel, model, thinking, status)) form.addView(view)
    val watcher = SettingsTextWatcher(thinking, status, url, key, model, vendor)
    for (field in listOf(url, key, model)) field.addTextChangedListener(watcher)
    MainActivity.applyProvider(vendor, this, url, urlLabel, keyLabel, fetchRef, model, modelLabel, testRef, thinking, status, key,
        vendor.element as SchemaSelection, false)
    val fetch = actionButton(FetchModelsAction(this, fetchRef, url, key, model, vendor, thinking), "读取模型", false)
    fetchRef.element = fetch
    val test = actionButton({ Unit }, "测试", false)
    testRef.element = test
    test.setOnClickListener {
        val c = config()
        val error = invalid(c)
        if (error != null || onTest == null) {
            Toast.makeText(this, error ?: "", Toast.LENGTH_SHORT).show()
            return@setOnClickListener
        }
        test.isEnabled = false
        test.text = "测试中"
        lifecycleScope.launch {
            val result = onTest.test(c)
            test.isEnabled = true
            test.text = "测试"
            Toast.makeText(this@modelForm, if (result.isSuccess) "连接成功" else "连接失败：" + result.exceptionOrNull()?.message,
                Toast.LENGTH_SHORT).show()
        }
    }
    val save = actionButton({ Unit }, "保存", true)
    save.setOnClickListener {
        val c = config()
        val error = invalid(c)
        if (error != null) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
            return@setOnClickListener
        }
        // The save block (ApiKeyMigration 0 for a new model, SaveModelContinuation for an edited one) runs without suspending.
        @Suppress("UNCHECKED_CAST")
        runCatching { (onSave as Function3<Any?, Any?, Any?, Any?>).invoke(c, c.provider, null) }
            .onSuccess {
                Toast.makeText(this, "模型已保存", Toast.LENGTH_SHORT).show()
                if (onSave is ApiKeyMigration) showPage(SettingsPage.CLOUD)
            }
            .onFailure { Toast.makeText(this, it.message ?: "保存失败", Toast.LENGTH_SHORT).show() }
    }
    for (button in listOf(fetch, test, save)) buttons.addView(button)
    return form
}

/** 读取模型 (FetchModelsAction): the vendor's model ids (ModelClient.listModels), one picked into the form. */
class FetchModelsCoroutine(
    private val config: ModelEndpointConfig, private val button: Ref.ObjectRef<*>, private val activity: MainActivity,
    private val model: EditText, c: Continuation<*>?
) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) {
        val names = ModelClient { config }.listModels()
        (button.element as Button).isEnabled = true
        (button.element as Button).text = "读取模型"
        names.onSuccess { list ->
            if (list.isEmpty()) {
                Toast.makeText(activity, "未读取到模型", Toast.LENGTH_SHORT).show()
            } else {
                activity.dialogs().showOptionList("选择模型", config.url, list, list.indexOf(config.model)) { index ->
                    model.setText(list[index as Int])
                    Unit
                }
            }
        }.onFailure { Toast.makeText(activity, "读取失败：" + (it.message ?: "网络不可用"), Toast.LENGTH_SHORT).show() }
    }
}

/** A saved model's row opens its edit sheet (CandidateAction 3). */
fun PlanPurchaseClick(kind: Int, activity: MainActivity, model: ModelConfig): View.OnClickListener =
    View.OnClickListener { CandidateAction(kind, activity, model).invoke() }

/** A plan's buy / claim button opens the confirmation sheet (CandidateAction 5). */
fun PlanPurchaseClick(activity: MainActivity, plan: app.api.SubscriptionPlan): CandidateAction =
    CandidateAction(5, activity, plan)
