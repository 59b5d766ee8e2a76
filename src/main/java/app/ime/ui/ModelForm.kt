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

/** The form's starting values (DefaultStateContinuation): 0 an empty endpoint, 1 the custom vendor. */
class ModelFormAction(private val kind: Int, c: Continuation<*>?, private val which: Int) : () -> Any {
    override fun invoke(): Any =
        if (which == 0) ModelEndpointConfig("", "", "", SchemaSelection.CUSTOM, false) else SchemaSelection.CUSTOM
}

/** Saves a model and points every feature slot at it (ApiKeyMigration mode 0). */
class SaveModelProfile(private val repository: ModelProfileRepository, c: Continuation<*>?) {
    fun save(id: String?, config: ModelEndpointConfig): ModelConfig {
        val saved = repository.saveModel(id, config.provider.label + " · " + config.model, config)
        for (slot in ModelSlot.entries) repository.setSlotModel(slot, saved.id)
        return saved
    }
}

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
fun MainActivity.modelForm(
    endpointDefault: () -> Any, vendorDefault: () -> Any, onSave: SaveModelProfile, onTest: ModelFormCallback?, buttons: LinearLayout,
    editing: ModelConfig? = null
): View {
    val form = createCard(0)
    val start = editing?.config ?: endpointDefault() as ModelEndpointConfig
    var vendor = editing?.config?.provider ?: vendorDefault() as SchemaSelection
    val vendorButton = actionButton({ Unit }, "服务商：" + vendor.label, false)
    val url = textInput("接口地址，如 https://api.example.com/v1")
    val key = textInput("API Key")
    key.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    val model = textInput("模型名称")
    val thinking = Switch(this)
    thinking.text = "深度思考"
    url.setText(start.url)
    key.setText(start.apiKey)
    model.setText(start.model)
    thinking.isChecked = start.thinkingEnabled
    vendorButton.setOnClickListener {
        val vendors = SchemaSelection.ENTRIES
        dialogs().showOptionList("选择服务商", "", vendors.map { it.label }, vendors.indexOf(vendor)) { index ->
            vendor = vendors[index as Int]
            vendorButton.text = "服务商：" + vendor.label
            Unit
        }
    }
    fun config() = ModelEndpointConfig(url.inputText(), key.inputText(), model.inputText(), vendor, thinking.isChecked)
    fun invalid(c: ModelEndpointConfig): String? = keyError(c.apiKey) ?: if (c.url.isBlank() || c.model.isBlank()) "请完整填写模型参数" else null
    for (view in listOf(vendorButton, url, key, model, thinking)) form.addView(view)
    val fetch = actionButton({ Unit }, "读取模型", false)
    fetch.setOnClickListener {
        val c = config()
        val error = keyError(c.apiKey) ?: if (c.url.isBlank()) "请先填写接口地址" else null
        if (error != null) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
            return@setOnClickListener
        }
        fetch.isEnabled = false
        fetch.text = "读取中"
        lifecycleScope.launch {
            val names = withContext(Dispatchers.IO) { runCatching { listModels(c) } }
            fetch.isEnabled = true
            fetch.text = "读取模型"
            names.onSuccess { list ->
                dialogs().showOptionList("选择模型", c.url, list, list.indexOf(c.model)) { index ->
                    model.setText(list[index as Int])
                    Unit
                }
            }.onFailure { Toast.makeText(this@modelForm, "读取失败：" + (it.message ?: "网络不可用"), Toast.LENGTH_SHORT).show() }
        }
    }
    val test = actionButton({ Unit }, "测试", false)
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
        lifecycleScope.launch {
            runCatching { withContext(Dispatchers.IO) { onSave.save(editing?.id, c) } }
                .onSuccess {
                    Toast.makeText(this@modelForm, "模型已保存", Toast.LENGTH_SHORT).show()
                    showPage(SettingsPage.CLOUD)
                }
                .onFailure { Toast.makeText(this@modelForm, it.message ?: "保存失败", Toast.LENGTH_SHORT).show() }
        }
    }
    for (button in listOf(fetch, test, save)) buttons.addView(button)
    return form
}

/** GET <url>/models with the key: the model ids the vendor offers. */
fun listModels(config: ModelEndpointConfig): List<String> {
    val request = okhttp3.Request.Builder().url(config.url.trimEnd('/') + "/models")
        .header("Authorization", "Bearer " + config.apiKey).get().build()
    okhttp3.OkHttpClient().newCall(request).execute().use { response ->
        val body = response.body?.string().orEmpty()
        if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code}")
        val data = JSONObject(body).optJSONArray("data") ?: JSONArray()
        return (0 until data.length()).map { data.getJSONObject(it).optString("id") }.filter { it.isNotBlank() }
    }
}

/** A saved model's row opens its sheet (CandidateAction 3): the form to change it, and 删除模型. */
fun PlanPurchaseClick(kind: Int, activity: MainActivity, model: ModelConfig): View.OnClickListener = View.OnClickListener {
    val repository = activity.container.dataStore.modelProfiles
    val body = LinearLayout(activity)
    body.orientation = LinearLayout.VERTICAL
    val buttons = LinearLayout(activity)
    buttons.orientation = LinearLayout.VERTICAL
    body.addView(activity.modelForm({ model.config }, { model.config.provider }, SaveModelProfile(repository, null),
        ModelFormCallback(2, null), buttons, model))
    body.addView(buttons)
    val sheet = activity.dialogs().createDialog(model.name, "修改参数或删除", body, null, null)
    body.addView(activity.createButton({
        activity.buildConfirmDialog("删除模型？", model.name, { confirmBody: Any?, confirm: Any? ->
            (confirmBody as LinearLayout).addView(activity.createButton({
                (confirm as android.app.Dialog).dismiss()
                sheet.dismiss()
                deleteModel(repository, model)
                Toast.makeText(activity, "模型已删除", Toast.LENGTH_SHORT).show()
                activity.showPage(SettingsPage.CLOUD)
                Unit
            }, "确认删除", true))
            Unit
        }).show()
        Unit
    }, "删除模型", false))
}

/** The model, the slots that point at it and its key go (SaveRelationListener kind 2). */
fun deleteModel(repository: ModelProfileRepository, model: ModelConfig) = synchronized(repository) {
    val array = JSONArray()
    for (m in repository.models) {
        if (m.id == model.id) continue
        array.put(JSONObject().put("id", m.id).put("name", m.name).put("url", m.config.url).put("model", m.config.model)
            .put("provider", m.config.provider.name).put("thinkingEnabled", m.config.thinkingEnabled))
    }
    val editor = (repository.preferences as SharedPreferences).edit().putString("models", array.toString())
    for (slot in ModelSlot.entries) {
        if (repository.getSlotModelId(slot) == model.id) editor.remove("slot_" + slot.name)
    }
    editor.commit()
    (repository.keyValueStore as DataWrapper).putSecureString("user_model_" + model.id, "")
}
