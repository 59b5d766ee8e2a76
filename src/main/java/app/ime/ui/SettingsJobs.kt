package app.ime.ui

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.assistant2.ApiProvider
import app.assistant2.AppSettings
import app.assistant2.CandidateState
import app.assistant2.FontWeight
import app.assistant2.ThemeMode
import com.weike.ime.MainActivity
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/*
 * Settings-app glue. The Java screens launch their jobs under names that are not the first-commit
 * classes' (ScreenBuilder, SettingsCardFactory, ...), and several Kotlin files take their
 * arguments in another form than the callers give. Each job below is such a name, run as the
 * coroutine body BuildersKt.launch expects, and hands on to the first-commit code.
 */

/** SettingsCardFactory's bottom-offset tabs are the same SegmentedTabBar. */
typealias OptionTabRow = SegmentedTabBar

/** A coroutine body for BuildersKt.launch; the trailing Continuation of the Java call sites is unused. */
abstract class SettingsJob : suspend (CoroutineScope) -> Unit

/** The option cards' tab row (OptionTabRow in the first commit): a SegmentedTabBar with select/updateIndicator. */
class CandidateAdapter(context: Context, labels: List<String>, initialIndex: Int, listener: (Int) -> Unit) :
    FrameLayout(context) {
    @JvmField val tabs = SegmentedTabBar(context, labels, initialIndex, listener)

    init {
        addView(tabs)
    }

    fun select(index: Int, notify: Boolean) = tabs.setSelectedIndex(index, notify)

    fun updateIndicator(index: Int, animate: Boolean) = tabs.setSelectedIndex(index, false)

    companion object {
        @JvmField val INIT_FLAG = 0
    }
}

/** ShowOfflineDictDialog's import entry: the activity's file chooser (UriResultCallback 2). */
object OfflineDictActivity {
    @JvmStatic fun launchImport(activity: MainActivity) = activity.fileLauncher.launch("*/*")
}

// ---- forms the Kotlin files call that the Java classes give under other names ----

/** SetSliderValueJob writes `value`; VolumeSlider keeps it as `fraction`. */
var VolumeSlider.value: Float
    get() = fraction
    set(v) { fraction = v }

/** The Kotlin callers name the second argument `animate`; a stored state is shown without telling the listener. */
fun ToggleSwitch.setChecked(checked: Boolean, animate: Boolean) = setChecked(checked, false)

fun SegmentedTabBar.setSelectedIndex(index: Int, animate: Boolean) = setSelectedIndex(index, false)

/** DataStore edits given a first-commit writer (a Java SuspendLambda over MutablePreferences). */
suspend fun androidx.datastore.core.DataStore<Preferences>.edit(writer: Any): Preferences =
    edit { prefs ->
        @Suppress("UNCHECKED_CAST")
        val block = writer as kotlin.jvm.functions.Function2<MutablePreferences, Continuation<Unit>, Any?>
        kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Unit> { cont -> block.invoke(prefs, cont) }
    }

/** The relation prompts are looked up with the relation held in an untyped Ref. */
fun <V> Map<String, V>.getValue(key: Any?): V = this[key as String] ?: throw NoSuchElementException("Key $key is missing in the map.")

fun ModelEndpointConfig(url: String, apiKey: String, model: String, provider: app.assistant2.SchemaSelection) =
    app.assistant2.ModelEndpointConfig(url, apiKey, model, provider, false)

/** 万象长句增强 (LongSentenceEnableTask): DownloadWanxiangModel on IO (enhanced dictionary first, size and SHA-256 checked). */
suspend fun app.assistant2.DictBundleRepository.installLongSentenceModel(progress: ProgressUpdater): Result<Unit> =
    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        val outcome = app.assistant2.DownloadWanxiangModel(this@installLongSentenceModel, progress, null).invokeSuspend(Unit)
        app.assistant2.DownloadWanxiangModel.failureOf(outcome)?.let { Result.failure<Unit>(it) } ?: Result.success(Unit)
    }

/** Where the settings app's list writers find the store (set when MainActivity starts). */
object SettingsStore {
    @JvmField var settings: AppSettings? = null
    @JvmField var activity: java.lang.ref.WeakReference<MainActivity>? = null
    @JvmField val APP_STYLES = androidx.datastore.preferences.core.stringPreferencesKey("app_styles")

    fun parseStyles(stored: String?): Map<String, app.assistant2.AppStyleEntry> =
        stored.orEmpty().lines().filter { '=' in it }.associate { line ->
            line.substringBefore('=') to app.assistant2.AppStyleEntry.valueOf(line.substringAfter('='))
        }
}

/** 键盘模式 order and visibility (SaveListTask, SaveListTask2). */
suspend fun app.assistant2.AuthSessionStore.saveList(list: List<*>) {
    val settings = SettingsStore.settings ?: return
    settings.store().edit { it[settings.modesKey] = list.joinToString(",") }
    @Suppress("UNCHECKED_CAST")
    SettingsStore.activity?.get()?.renderModeRows(list as List<app.assistant2.KeyboardMode>)
}

/** 九宫格符号 order (SaveSymbolOrderTask). */
suspend fun app.assistant2.AuthSessionStore.saveSymbolOrder(list: List<*>) {
    val settings = SettingsStore.settings ?: return
    settings.store().edit { it[settings.keysKey] = list.joinToString(",") }
}

/** 历史保留 (ProcessWordsTask): kept in the settings store. */
suspend fun app.assistant2.AuthSessionStore.updateCandidateState(state: CandidateState) {
    val settings = SettingsStore.settings ?: return
    settings.store().edit { it[settings.providerPrefKey] = state.name }
}

/** 应用文风 for one package (AddInputTextTask). */
suspend fun app.assistant2.AuthSessionStore.addWord(pkg: String, style: app.assistant2.AppStyleEntry) {
    val settings = SettingsStore.settings ?: return
    settings.store().edit {
        val styles = LinkedHashMap(SettingsStore.parseStyles(it[SettingsStore.APP_STYLES]))
        styles[pkg] = style
        it[SettingsStore.APP_STYLES] = styles.entries.joinToString("\n") { e -> e.key + "=" + e.value.name }
    }
}

/** SaveCustomItem copies the logo state with another source (`logo`), SaveLogoJob with a custom image (`logoSource`). */
fun app.assistant2.GestureState.copy(
    logo: app.assistant2.LogoSource? = null, darkLogo: String? = this.darkLogo, lightLogo: String? = this.lightLogo,
    logoSource: app.assistant2.LogoSource? = null
) = app.assistant2.GestureState(logo ?: logoSource ?: this.logoSource, darkLogo, lightLogo)

fun ValueWriter(settings: AppSettings, option: FontWeight) = app.assistant2.ValueWriter(settings, option, null)

fun EmitFloatContinuation(settings: AppSettings, value: Float) = app.assistant2.EmitFloatContinuation(settings, value, null)

fun SoundFlagWriter(settings: AppSettings, enabled: Boolean) = app.assistant2.SoundFlagWriter(settings, enabled, null)

// ---- the jobs ----

object SettingsJobs {
    /** Downloads of the 优化输入 page still running: a resume does not rebuild that page idle over them. */
    @JvmField var downloadsRunning = 0

    /** Runs a first-commit task object by its own entry method. */
    @JvmStatic
    fun job(task: Any): suspend (CoroutineScope) -> Unit = { scope -> run(task, scope) }

    private suspend fun run(task: Any, scope: CoroutineScope) {
        when (task) {
            is ResetDictionary -> task.reset()
            is SaveEnglishAutoCapitalize -> task.run()
            is SaveDoubleSpacePeriod -> task.run()
            is ApplyFirstToggleSetting -> task.run()
            is ApplySecondToggleSetting -> task.run()
            is ApplyThirdToggleSetting -> task.run()
            is ApplyFourthToggleSetting -> task.run()
            is RefreshSwitchState -> task.refresh()
            is SelectTabContinuation -> task.run()
            is ThemeSelectionUpdate -> task.update()
            is PlanItemLoader -> task.run()
            is DictionaryDownloadTask -> downloading { task.run() }
            is LongSentenceEnableTask -> downloading { task.run() }
            is RimeBundleReloadTask -> task.run()
            is SaveInputTextCoroutine -> task()
            is SaveAsrKeyContinuation -> task.run()
            is SavePromptNameCoroutine -> task()
            is RefreshPreviewTextCoroutine -> task()
            is AddInputTextTask -> task(scope)
            is LexiconClearTask -> task(scope)
            is SaveListTask -> task(scope)
            is SaveListTask2 -> task(scope)
            is SaveSymbolOrderTask -> task(scope)
            is ReplaceOrAddItem -> task.replaceOrAdd()
            is RemoveFromCustomList -> task.remove()
            is ShowOfflineDictDialog -> task.show()
            is SaveCustomItem -> task.save()
            is LoginAction -> task.login()
            is ToggleResultTask -> task(scope)
            is ScrollToItemTask -> task(scope)
            else -> throw IllegalArgumentException("no job for " + task.javaClass.name)
        }
    }

    private inline fun downloading(download: () -> Unit) {
        downloadsRunning++
        try {
            download()
        } finally {
            downloadsRunning--
        }
    }

    /** Writes one boolean setting to the settings DataStore. */
    @JvmStatic
    suspend fun setFlag(activity: MainActivity, key: Preferences.Key<Boolean>, value: Boolean) {
        activity.container.dataStore.store().edit { it[key] = value }
    }

    /** 优化表达 has no key in the store; it is kept under its own (the keyboard reads it as postCorrectionEnabled). */
    @JvmField val OPTIMIZE_EXPRESSION = booleanPreferencesKey("optimize_expression")

    @JvmStatic
    fun optimizeExpression(activity: MainActivity): Flow<Boolean> =
        activity.container.dataStore.store().data.map { it[OPTIMIZE_EXPRESSION] ?: false }
}

class LoadReplyPromptJob(private val field: EditText, private val activity: MainActivity, c: Continuation<*>?) : SettingsJob() {
    // The 帮你回 prompt is saved with saveInputText and read back from saveInputFlow (loadApiKey reads the ASR key).
    override suspend fun invoke(scope: CoroutineScope) = field.setText(activity.container.dataStore.saveInputFlow.first())
}

class LoadRelationPromptJob(
    private val prompts: Ref.ObjectRef<Any?>, private val selected: Ref.ObjectRef<Any?>, private val field: EditText,
    private val activity: MainActivity, c: Continuation<*>?
) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = RefreshPreviewTextCoroutine(prompts, selected, field, activity)()
}

class SetClipboardHistoryJob(private val activity: MainActivity, private val enabled: Boolean, c: Continuation<*>?) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = activity.setContainerFlag(enabled)
}

class SetQuickPasteJob(private val activity: MainActivity, private val enabled: Boolean, c: Continuation<*>?) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = activity.setContainerFlagThird(enabled)
}

class SetExpressionOptimizeJob(private val activity: MainActivity, private val enabled: Boolean, c: Continuation<*>?) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = SettingsJobs.setFlag(activity, SettingsJobs.OPTIMIZE_EXPRESSION, enabled)
}

/** 优化表达's stored state as ToggleResultTask reads it. */
val app.assistant2.AuthSessionStore.switchEnabled: Flow<Boolean>
    get() = SettingsStore.settings!!.store().data.map { it[SettingsJobs.OPTIMIZE_EXPRESSION] ?: false }

/** 逗号句号快捷 (SettingsCardFactory 3): stored where RefreshSwitchState reads it. */
class CommaPeriodJob(private val activity: MainActivity, private val enabled: Boolean) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = activity.containerSwitchTask(enabled)
}

/** 联想词 (SettingsCardFactory 8): stored where ApplyThirdToggleSetting reads it. */
class ContainerFlagWriterAlt(private val activity: MainActivity, private val enabled: Boolean, c: Continuation<*>?) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = activity.setContainerFlagAlt(enabled)
}

/** 本机联想学习 (SettingsCardFactory 9): stored where ApplyFourthToggleSetting reads it. */
class ToggleSettingTask(private val activity: MainActivity, private val enabled: Boolean, c: Continuation<*>?) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = activity.setContainerFlagFourth(enabled)
}

class ToggleRemoteUpdater(private val toggle: PreferenceToggle, private val activity: MainActivity, c: Continuation<*>?) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = toggle.updateRemoteToggle(activity)
}

class ToggleSecondaryUpdater(private val toggle: PreferenceToggle, private val activity: MainActivity, c: Continuation<*>?) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = toggle.updateSecondaryToggle(activity)
}

class SaveChoiceJob(private val activity: MainActivity, private val index: Int, c: Continuation<*>?) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = saveHeightLevelTask(activity, index)
}

class SaveLevelJob(private val activity: MainActivity, private val index: Int, c: Continuation<*>?) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.saveBottomOffset(index).join()
    }
}

class HeightLevelTask(private val tabs: SegmentedTabBar, private val activity: MainActivity, c: Continuation<*>?) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = heightLevelTask(activity, tabs)
}

class ContainerRefreshTask(private val tabs: SegmentedTabBar, private val activity: MainActivity, c: Continuation<*>?) : SettingsJob() {
    // The stored bottom offset is read from fifthPreference (bottom_offset_level); `pending` is another key.
    override suspend fun invoke(scope: CoroutineScope) =
        tabs.setSelectedIndex((activity.container.dataStore.fifthPreference.first() as Number).toInt(), false)
}

class ScrollToItemJob(private val tabs: SegmentedTabBar, private val activity: MainActivity, private val items: List<*>, c: Continuation<*>?) :
    SettingsJob() {
    // The haptic strength is stored by value (SaveHapticJob); itemsFlow is another setting.
    override suspend fun invoke(scope: CoroutineScope) {
        val stored = (activity.container.dataStore.thirdPreference.first() as Number).toInt()
        tabs.setSelectedIndex(items.indexOfFirst { (it as FontWeight).value == stored }.coerceAtLeast(0), false)
    }
}

class ScrollToSelectedJob(private val tabs: SegmentedTabBar, private val activity: MainActivity, private val items: List<ApiProvider>, c: Continuation<*>?) :
    SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = scrollToSelected(tabs, activity, items)
}

class SetSliderValueJob(private val slider: VolumeSlider, private val activity: MainActivity, c: Continuation<*>?) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = setSliderValue(slider, activity)
}

class BindTextJob(private val activity: MainActivity, private val view: TextView, c: Continuation<*>?) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = bindText(activity, view)
}

class SaveHapticJob(private val index: Int, private val activity: MainActivity, private val options: List<FontWeight>, c: Continuation<*>?) :
    SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = saveHaptic(index, activity, options)
}

/** 标点习惯 (ActivityActionFunction 0). */
class RefreshActivityCoroutine(private val index: Int, private val activity: MainActivity, private val items: List<app.assistant2.PlanItem>, c: Continuation<*>?) :
    SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = PlanItemLoader(index, activity, items).run()
}

/** 历史保留 (ActivityActionFunction 1): the retention is kept in the settings store; 从不 also wipes the history. */
class LoadDataCoroutine(private val index: Int, private val activity: MainActivity, private val items: List<CandidateState>, c: Continuation<*>?) :
    SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = ProcessWordsTask(index, activity, items)(scope)
}

/** The stored history retention as ScrollToItemTask reads it (the retention tabs' choice). */
val app.assistant2.AuthSessionStore.currentItem: Flow<CandidateState?>
    get() = SettingsStore.settings!!.let { settings ->
        settings.store().data.map { p -> CandidateState.ENTRIES.firstOrNull { it.name == p[settings.providerPrefKey] } }
    }

/** ScrollToItemTask moves the tab row's indicator without telling its listener. */
fun SegmentedTabBar.updateIndicator(index: Int, animate: Boolean) = setSelectedIndex(index, false)

/** 中文主键盘 (ActivityActionFunction 3): 26-key or nine-key, applied the next time the keyboard opens. */
class ReloadDataCoroutine(private val index: Int, private val activity: MainActivity, private val items: List<ApiProvider>, c: Continuation<*>?) :
    SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) {
        val settings = activity.container.dataStore
        settings.store().edit { it[settings.layoutKey] = items[index].name }
    }
}

/** 按键音量 (DialogContentBuilder 1). */
class ApplyFloatCoroutine(private val activity: MainActivity, private val volume: Float, c: Continuation<*>?) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = saveSoundVolume(activity, volume)
}

/** 外观 (IndexedActionFunction 0): the preview takes the theme, the store keeps it. */
class ApplyFilterCoroutine(private val modes: List<ThemeMode>, private val index: Int, private val panel: OptionsPanel, private val activity: MainActivity, c: Continuation<*>?) :
    SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) {
        val mode = modes[index]
        panel.theme = mode
        panel.invalidate()
        val settings = activity.container.dataStore
        settings.store().edit { it[settings.themeKey] = mode.name }
    }
}

/** 候选词大小 (IndexedActionFunction 1): the level −3..3 at that tab. */
class UpdateSelectionCoroutine(private val index: Int, private val activity: MainActivity, private val levels: List<Int>, c: Continuation<*>?) :
    SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) {
        val settings = activity.container.dataStore
        settings.store().edit { it[settings.textSizeKey] = levels[index].coerceIn(-3, 3) }
    }
}

class ThemeSelectionLoader(private val activity: MainActivity, private val panel: OptionsPanel, private val adapter: CandidateAdapter, private val modes: List<ThemeMode>, c: Continuation<*>?) :
    SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) {
        val mode = activity.container.dataStore.themeFlow.first()
        adapter.select(modes.indexOf(mode).coerceAtLeast(0), false)
        panel.theme = mode
        panel.invalidate()
    }
}

class FontSizeSelectionLoader(private val activity: MainActivity, private val panel: OptionsPanel, private val adapter: CandidateAdapter, c: Continuation<*>?) :
    SettingsJob() {
    private val levels = (-3..3).toList()

    override suspend fun invoke(scope: CoroutineScope) {
        val level = (activity.container.dataStore.sixthPreference.first() as Number).toInt()
        adapter.select(levels.indexOf(level).coerceAtLeast(0), false)
        panel.level = level
        panel.invalidate()
    }
}

/** 删除全部历史记录 (SettingsAction 17). */
class MainActivityJob(private val activity: MainActivity, c: Continuation<*>?) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) {
        LexiconClearTask(activity)(scope)
    }
}

/** 离线拼音词典 (SettingsAction 25). */
class DictBundleJob(private val repository: app.assistant2.DictBundleRepository, private val activity: MainActivity, c: Continuation<*>?) :
    SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = ShowOfflineDictDialog(repository, activity).show()
}

class ImportDictionaryJob(private val activity: MainActivity, private val uri: android.net.Uri, c: Continuation<*>?) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = importDictionary(activity, uri)
}

/** 退出登录 (PermissionDialogTask 0): LogoutJob.kt's logout in the activity's scope. */
class LogoutJob(private val activity: MainActivity, private val token: String, c: Continuation<*>?) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = LogoutRunner.run(scope, activity, token)
}

/** The custom-model section of the CLOUD page (ModelSettingsBuilder.buildModelSettings). */
class LoadPlanSectionJob(private val activity: MainActivity, private val panel: LinearLayout, private val icon: android.widget.ImageView, c: Continuation<*>?) :
    SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = ModelSection.build(activity, panel, icon)
}

/** The profile card's plan line (ExpiryDateLabelUpdater.kt). */
class ExpiryDateLabelUpdater(private val activity: MainActivity, private val view: TextView, c: Continuation<*>?) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = Subscription.expiryLabel(activity, view)
}

/** The SUBSCRIPTION page's status and plans (PlanListRenderer.kt). */
class LoadSubscriptionJob(
    private val activity: MainActivity, private val status: LinearLayout, private val factory: app.ui.LayoutFactory,
    private val plans: LinearLayout, c: Continuation<*>?
) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = Subscription.render(activity, status, factory, plans)
}

/** The chosen logo image (UriResultCallback 1 → SaveLogoJob.kt saveLogo, KeyboardLogoSaver). */
class SaveLogoJob(private val activity: MainActivity, private val uri: android.net.Uri, private val theme: ThemeMode, c: Continuation<*>?) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) = saveLogo(activity, uri, theme)
}

/** LoginAction's fallback after signing in: MenuActionRunner 27, the profile page. */
class ReloadClick(private val activity: MainActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        MenuActionRunner(activity, kind).invoke()
    }
}

/** SyncStateJob's step: a changed voice endpoint (actionFlow) redraws the page shown (refreshState). */
suspend fun reloadState(activity: MainActivity) = activity.refreshState()
