/*
 * Drives MainActivity's settings pages under Robolectric by tapping labels and flipping switches.
 * Results are read back from the AppSettings store, the DAOs, started intents, broadcasts,
 * dialogs, popups and toasts. Each test resets LexiconDatabase.instance, sets the activity up and
 * drains the main looper. find searches a showing dialog before the activity; tap climbs to the
 * nearest clickable parent and flip to the nearest ToggleSwitch. Store writes land asynchronously,
 * so stored re-reads a Flow's first value between drains until a check holds, and waitFor does the
 * same for any condition. Reorder tests build a DragEvent by reflection and hand it to the list's
 * ReorderDragListener.
 */
package com.weike.ime

import android.content.Intent
import android.os.Looper
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import app.assistant2.AppSettings
import app.assistant2.FontWeight
import app.assistant2.InputHistory
import app.assistant2.KeyboardMode
import app.assistant2.LogoSource
import app.assistant2.PlanItem
import app.assistant2.ThemeMode
import app.assistant2.ApiProvider
import app.assistant2.insert
import app.assistant2.recent
import app.assistant2.listRequests
import app.ime.ui.ReorderDragListener
import app.ime.ui.SettingsPage
import app.ime.ui.ToggleSwitch
import app.ime.ui.VolumeSlider
import app.keyboard.postCorrectionEnabled
import com.weike.ime.data.LexiconDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** The settings app as a user goes through it: pages opened by their rows and tiles, settings by their controls. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    /**
     * A getter, read on each access, so it follows activity when a test replaces it.
     */
    private val settings: AppSettings get() = activity.container.dataStore

    @Before
    fun start() {
        // Resets the static database instance before each activity is built, because a static
        // field outlives the previous test's activity.
        LexiconDatabase.instance = null
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        idle()
    }

    /**
     * Four rounds of draining the main looper with a 15 ms sleep after each, so background work
     * can finish and its posts run.
     */
    private fun idle() = repeat(4) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(15)
    }

    /** Waits until the stored value satisfies the check. */
    private fun <T> stored(flow: Flow<T>, check: (T) -> Boolean): T {
        // first() takes the current stored value once instead of collecting the Flow.
        var value = runBlocking { flow.first() }
        repeat(200) {
            if (check(value)) return value
            idle()
            value = runBlocking { flow.first() }
        }
        // After 200 polls the last value is returned unchecked, so the caller's assertEquals
        // reports what was stored.
        return value
    }

    /**
     * Depth-first list of the root and every descendant, each parent before its children.
     */
    private fun all(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { all(root.getChildAt(it)) } else emptyList()

    /**
     * Only a dialog that is still showing counts, and it comes before the activity's window.
     */
    private fun roots(): List<View> = listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView) +
        activity.window.decorView

    /**
     * Throws NoSuchElementException when no TextView has exactly this text, so
     * assertNotNull(find(...)) acts as a check that a label is shown.
     */
    private fun find(text: String): View = roots().flatMap { all(it) }.first { it is TextView && it.text.toString() == text }

    /** Taps the view showing the text, or the nearest clickable parent. */
    private fun tap(text: String) {
        var v: View? = find(text)
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        idle()
    }

    /** The switch on the card titled so, flipped as a finger lifting off it does. */
    private fun flip(title: String) {
        // Climbs from the title's parent until a subtree holds a ToggleSwitch, so a switch in a
        // sibling view of the title is found.
        var card = find(title).parent as View
        while (all(card).none { it is ToggleSwitch }) card = card.parent as View
        val toggle = all(card).first { it is ToggleSwitch }
        // A lone ACTION_UP at (0,0), with no DOWN before it, is enough to toggle the switch.
        toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        idle()
    }

    /**
     * Reads View's internal mListenerInfo.mOnDragListener by reflection, since View offers no
     * getter for its drag listener; null when the view has no listener info.
     */
    private fun dragListener(v: View) = ReflectionHelpers.getField<Any?>(v, "mListenerInfo")?.let { ReflectionHelpers.getField<Any?>(it, "mOnDragListener") }

    /** Drops [item] above the first row of the page's reorderable list, as a finger letting go there does. */
    private fun dropAtTheTop(item: Any) {
        // The reorderable list is the first view in the activity window whose drag listener is a
        // ReorderDragListener.
        val list = all(activity.window.decorView).first { dragListener(it) is ReorderDragListener }
        // DragEvent has no public constructor, so obtain is called reflectively and the action, y
        // and local state are set on its fields; y of -1 is above any row starting at 0.
        val drop = ReflectionHelpers.callStaticMethod<DragEvent>(DragEvent::class.java, "obtain")
        ReflectionHelpers.setField(drop, "mAction", DragEvent.ACTION_DROP)
        ReflectionHelpers.setField(drop, "mY", -1f)
        ReflectionHelpers.setField(drop, "mLocalState", item)
        // onDrag must return true, meaning the drop was handled.
        assertTrue((dragListener(list) as ReorderDragListener).onDrag(list, drop))
    }

    private fun settingsTile(title: String) {
        tap("我的")
        tap("设置")
        tap(title)
    }

    @Test
    fun setupStepsOpenModelsAndTrial() {
        tap("配置AI大模型")
        // Opening the cloud page from the account page records ACCOUNT as the page to return to.
        assertEquals(SettingsPage.CLOUD, activity.currentPage)
        assertEquals(SettingsPage.ACCOUNT, activity.returnPage)
        activity.showPage(SettingsPage.ACCOUNT)
        tap("开始使用")
        assertEquals(SettingsPage.TEST, activity.currentPage)
    }

    @Test
    fun enableInputMethodOpensSystemList() {
        tap("启用营销输入法")
        // The same system input-method settings action is started from the home page and from
        // 权限管理.
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", shadowOf(activity).nextStartedActivity.action)
        settingsTile("权限管理")
        tap("启用营销输入法")
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun microphoneAndOverlayPermissions() {
        settingsTile("权限管理")
        tap("录音权限")
        // The microphone row asks for RECORD_AUDIO at runtime; the overlay row sends to a system
        // page instead.
        assertEquals("android.permission.RECORD_AUDIO", shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        tap("横屏悬浮窗")
        val overlay = shadowOf(activity).nextStartedActivity
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", overlay.action)
        // The data "package:" plus the package name opens the overlay setting for this app only.
        assertEquals("package:" + activity.packageName, overlay.dataString)
    }

    @Test
    fun trialKeyboardWithoutWeikeShowsTutorial() {
        tap("开始使用")
        tap("试用键盘")
        // With this keyboard not the default, trying it shows a tutorial with 去启用 instead of a
        // keyboard.
        assertNotNull(find("去启用"))
        tap("去启用")
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun themeAndCandidateSize() {
        settingsTile("布局和显示")
        tap(ThemeMode.DARK.label)
        assertEquals(ThemeMode.DARK, stored(settings.themeFlow) { it == ThemeMode.DARK })
        // Tapping 20 stores 1, so the preference holds a code rather than the shown size.
        tap("20")
        assertEquals(1, stored(settings.sixthPreference) { it == 1 })
    }

    @Test
    fun hapticAndVolume() {
        settingsTile("按键效果")
        tap("较强")
        assertEquals(FontWeight.STRONGER.value, stored(settings.thirdPreference) { it == FontWeight.STRONGER.value })
        val slider = roots().flatMap { all(it) }.first { it is VolumeSlider } as VolumeSlider
        // Calls the slider's listener directly with 0.2 and true instead of simulating a drag.
        slider.listener.invoke(0.2f, true)
        assertEquals(0.2f, stored(settings.sliderFlow) { it == 0.2f })
    }

    @Test
    fun auxiliaryInput() {
        settingsTile("辅助输入")
        tap(PlanItem.NONE.label)
        assertEquals(PlanItem.NONE, stored(settings.selectedPlan) { it == PlanItem.NONE })
        // Each switch's current value is read first and the check waits for its opposite, so the
        // test passes from either starting state.
        val capitalize = runBlocking { settings.firstToggleEnabled.first() }
        flip("英文首字母自动大写")
        assertEquals(!capitalize, stored(settings.firstToggleEnabled) { it != capitalize })
        val doubleSpace = runBlocking { settings.secondToggleEnabled.first() }
        flip("双击空格输入句号")
        assertEquals(!doubleSpace, stored(settings.secondToggleEnabled) { it != doubleSpace })
        val prediction = runBlocking { settings.thirdToggleEnabled.first() }
        flip("联想词")
        assertEquals(!prediction, stored(settings.thirdToggleEnabled) { it != prediction })
        val learning = runBlocking { settings.fourthToggleEnabled.first() }
        flip("本机联想学习")
        assertEquals(!learning, stored(settings.fourthToggleEnabled) { it != learning })
    }

    @Test
    fun keyboardManagement() {
        // Removes the stored default mode and limits the mode list to TEXT and SYMBOLS before the
        // page opens.
        runBlocking { settings.store().edit { it.remove(settings.candidateKey); it[settings.modesKey] = "TEXT,SYMBOLS" } }
        settingsTile("键盘管理")
        tap(ApiProvider.FULL_KEY.label)
        assertEquals(ApiProvider.FULL_KEY, stored(settings.providerFlow) { it == ApiProvider.FULL_KEY })
        // 每次调出默认模式 offers the modes shown in the toolbar only.
        val row = all(activity.window.decorView).first { it is TextView && it.text.toString() == "键盘" && it.hasOnClickListeners() }
        row.performClick()
        idle()
        assertFalse(roots().flatMap { all(it) }.any { it is TextView && it.text.toString() == "帮你回" })
        tap("符号")
        assertEquals(app.assistant2.CandidateItem.SYMBOLS, stored(settings.candidateFlow) { it == app.assistant2.CandidateItem.SYMBOLS })
    }

    @Test
    fun toolbarFromSettingsHub() {
        settingsTile("定制输入法")
        assertEquals(SettingsPage.TOOLBAR, activity.currentPage)
        tap("偏高")
        // 偏高 is stored as 1 and 16dp as 2, codes rather than the shown values.
        assertEquals(1, stored(settings.heightLevel) { it == 1 })
        tap("16dp")
        assertEquals(2, stored(settings.fifthPreference) { it == 2 })
        val comma = runBlocking { settings.switchEnabled.first() }
        flip("逗号与句号快捷键")
        assertEquals(!comma, stored(settings.switchEnabled) { it != comma })
        tap(LogoSource.CUSTOM.label)
        // Choosing CUSTOM reveals the row for picking a dark-mode image.
        assertEquals(LogoSource.CUSTOM, stored(settings.currentLogo) { it.logo == LogoSource.CUSTOM }.logo)
        assertTrue(find("选择暗色模式图片").isShown)
    }

    @Test
    fun keyboardModesKeepOne() {
        settingsTile("定制输入法")
        // Switches off each enabled mode in ENTRIES order; the test expects SYMBOLS to be the last
        // one still on, so its switch-off is the one refused.
        for (mode in KeyboardMode.ENTRIES) {
            var row = find(mode.label).parent as View
            while (all(row).none { it is ToggleSwitch }) row = row.parent as View
            val toggle = all(row).first { it is ToggleSwitch } as ToggleSwitch
            if (!toggle.checked) continue
            toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
            // With no stored list, the fallback makes the mode count as present, so the wait lasts
            // until a list without it is written.
            if (mode != KeyboardMode.SYMBOLS) stored(settings.store().data) { mode.name !in (it[settings.modesKey] ?: mode.name).split(",") }
            idle()
        }
        assertEquals("至少保留一个键盘模式", ShadowToast.getTextOfLatestToast())
        val kept = stored(settings.store().data) { it[settings.modesKey] == KeyboardMode.SYMBOLS.name }
        assertEquals(KeyboardMode.SYMBOLS.name, kept[settings.modesKey])
    }

    @Test
    fun keyboardModeDraggedToTheTop() {
        // No stored order, so the page starts from the default order.
        runBlocking { settings.store().edit { it.remove(settings.modesKey) } }
        settingsTile("定制输入法")
        val last = KeyboardMode.ENTRIES.last()
        dropAtTheTop(last)
        val order = stored(settings.store().data) { it[settings.modesKey]?.startsWith(last.name) == true }
        // The stored order is a comma list of mode names with the dropped mode first.
        assertEquals(last.name, order[settings.modesKey]!!.split(",")[0])
        idle()
    }

    @Test
    fun clipboardToggles() {
        settingsTile("剪贴板")
        // Same pattern: the current value first, then a wait for its opposite after the flip.
        val history = runBlocking { settings.remoteToggleEnabled.first() }
        flip("剪贴板历史")
        assertEquals(!history, stored(settings.remoteToggleEnabled) { it != history })
        val quickPaste = runBlocking { settings.secondaryToggleEnabled.first() }
        flip("最近复制快速粘贴")
        assertEquals(!quickPaste, stored(settings.secondaryToggleEnabled) { it != quickPaste })
    }

    @Test
    fun historyShownAndCleared() {
        // Inserted before a fresh activity is built, so the history page loads this row when it is
        // created.
        runBlocking { activity.container.inputHistoryDao.insert(InputHistory(0, "reply", "明天见", "几点到", 1L)) }
        // The new activity replaces the first for the rest of the test; settings follows it
        // because it reads activity on each access.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        settingsTile("本机数据")
        assertNotNull(find("明天见"))
        tap("删除全部历史记录")
        assertNotNull(find("暂无历史记录"))
        assertTrue(runBlocking { activity.container.inputHistoryDao.recent() }.isEmpty())
    }

    @Test
    fun clearLearningBroadcasts() {
        settingsTile("本机数据")
        tap("清除候选学习数据")
        tap("清除联想学习数据")
        // Both clear actions are recorded as broadcasts on the application, not as local calls.
        val sent = shadowOf(activity.application).broadcastIntents.map(Intent::getAction)
        assertTrue(sent.contains("com.weike.ime.action.CLEAR_RIME_LEARNING"))
        assertTrue(sent.contains("com.weike.ime.action.CLEAR_PREDICTION_LEARNING"))
    }

    @Test
    fun addAndDeleteTerm() {
        settingsTile("优化输入")
        tap("添加词条")
        // Only the first EditText in the sheet is filled.
        val fields = all(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<EditText>()
        fields[0].setText("私域流量")
        tap("保存")
        // Waits first for the DAO row, then for the list row, since the page redraws after the
        // write.
        waitFor { runBlocking { activity.container.lexiconDao.queryLexicon() }.any { it.term == "私域流量" } }
        waitFor { roots().flatMap { all(it) }.any { it is TextView && it.text.toString() == "私域流量" } }
        // Climbs from the term's label to the first ancestor that also holds a 删除 label, so the
        // delete clicked belongs to this row and not another.
        var row = find("私域流量").parent as View
        while (all(row).none { it is TextView && it.text.toString() == "删除" }) row = row.parent as View
        all(row).first { it is TextView && it.text.toString() == "删除" }.performClick()
        waitFor { runBlocking { activity.container.lexiconDao.queryLexicon() }.none { it.term == "私域流量" } }
        // CandidateAction 4's task reads the list again, so the row goes too.
        waitFor { all(activity.window.decorView).none { it is TextView && it.text.toString() == "私域流量" } }
    }

    @Test
    fun emptyWordIsRefused() {
        settingsTile("优化输入")
        tap("添加词条")
        tap("保存")
        // Saving with an empty term is refused with a toast and no waiting.
        assertEquals("请输入词条", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun appStyleSavedAndDeleted() {
        settingsTile("优化输入")
        (all(activity.window.decorView).first { it is EditText && it.hint == "应用包名" } as EditText).setText("com.tencent.mm")
        tap("正式")
        tap("保存应用文风")
        // appStyles is keyed by package name.
        waitFor { activity.appStyles["com.tencent.mm"] == app.assistant2.AppStyleEntry.FORMAL }
        var row = find("com.tencent.mm").parent as View
        while (all(row).none { it is TextView && it.text.toString() == "删除" }) row = row.parent as View
        all(row).first { it is TextView && it.text.toString() == "删除" }.performClick()
        waitFor { "com.tencent.mm" !in activity.appStyles }
    }

    @Test
    fun expressionOptimizeToggle() {
        settingsTile("优化输入")
        // The starting value comes from SettingsJobs.optimizeExpression and the result from
        // settings.postCorrectionEnabled, so both must read the same stored flag.
        val before = runBlocking { app.ime.ui.SettingsJobs.optimizeExpression(activity).first() }
        flip("优化表达")
        // What the keyboard's voice polish reads (VoiceRecognitionJob's postCorrectionEnabled).
        assertEquals(!before, stored(settings.postCorrectionEnabled) { it != before })
    }

    @Test
    fun longSentenceNeedsEnhancedDictionary() {
        settingsTile("优化输入")
        // Without the enhanced dictionary the long-sentence download is disabled and a hint names
        // what is needed.
        assertFalse(app.assistant2.DictBundleRepository(activity).isEnhancedEnabled())
        assertFalse(find("下载长句增强").isEnabled)
        assertNotNull(find("需先启用增强词典"))
    }

    @Test
    fun aboutPrivacyGuideFeedback() {
        tap("我的")
        tap("关于我们")
        assertEquals(SettingsPage.ABOUT, activity.currentPage)
        // Only the 当前版本 prefix is checked, so any version number passes.
        assertTrue(all(activity.window.decorView).any { it is TextView && it.text.startsWith("当前版本 ") })
        tap("隐私政策")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Dismissed so later lookups do not search the privacy dialog first.
        ShadowDialog.getLatestDialog().dismiss()
        // Each link leaves the profile page, so the test returns to PROFILE directly before the
        // next tap.
        activity.showPage(SettingsPage.PROFILE)
        tap("使用指引")
        assertEquals(SettingsPage.USAGE_GUIDE, activity.currentPage)
        activity.showPage(SettingsPage.PROFILE)
        tap("意见反馈")
        assertNotNull(find("扫码添加微信，直接反馈问题和建议"))
    }

    /**
     * Polls up to 200 times with an idle between; if the check never holds, the closing assertTrue
     * fails the test.
     */
    private fun waitFor(check: () -> Boolean) {
        repeat(200) {
            if (check()) return
            idle()
        }
        assertTrue(check())
    }

    @Test
    fun customLogoImageSaved() {
        settingsTile("定制输入法")
        tap(LogoSource.CUSTOM.label)
        tap("选择暗色模式图片")
        // The tap starts an ACTION_GET_CONTENT request for a result; the test answers it with a
        // file Uri for three bytes written to the cache.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        val image = java.io.File(activity.cacheDir, "logo.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(activity).receiveResult(request.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(image)))
        waitFor { ShadowToast.getTextOfLatestToast() == "Logo 已保存" }
        val saved = java.io.File(activity.filesDir, "keyboard_logo_dark.png")
        // The image is copied byte for byte into filesDir as keyboard_logo_dark.png, and that path
        // is stored as darkLogo.
        assertTrue(saved.readBytes().contentEquals(byteArrayOf(1, 2, 3)))
        assertEquals(saved.absolutePath, stored(settings.currentLogo) { it.darkLogo != null }.darkLogo)
    }

    @Test
    fun nineKeySymbolDraggedToTheTop() {
        // Starting order is @ then #, so # is the last row before the drop.
        runBlocking { settings.store().edit { it[settings.keysKey] = "@,#" } }
        settingsTile("键盘管理")
        val last = "#"
        dropAtTheTop(last)
        // After the drop # leads the stored symbol list.
        assertEquals(last, stored(settings.secondaryFlow) { it.firstOrNull() == last }.first())
        runBlocking { settings.store().edit { it.remove(settings.keysKey) } }
    }

    @Test
    fun nineKeySymbolsAddedEditedDeleted() {
        settingsTile("键盘管理")
        // The starting list is read so each expected list is derived from it, e.g. the starting
        // symbols plus ～.
        val symbols = runBlocking { settings.secondaryFlow.first() }
        tap("＋ 添加符号")
        val field = all(ShadowDialog.getLatestDialog().window!!.decorView).first { it is EditText } as EditText
        field.setText("～")
        tap("保存")
        assertEquals(symbols + "～", stored(settings.secondaryFlow) { "～" in it })
        waitFor { roots().flatMap { all(it) }.any { it is TextView && it.text.toString() == "～" } }
        // Tapping a symbol opens its edit dialog; the edited symbol keeps its place at the end of
        // the list.
        tap("～")
        (all(ShadowDialog.getLatestDialog().window!!.decorView).first { it is EditText } as EditText).setText("…")
        tap("保存")
        assertEquals(symbols + "…", stored(settings.secondaryFlow) { "…" in it })
        waitFor { roots().flatMap { all(it) }.any { it is TextView && it.text.toString() == "…" } }
        var row = find("…").parent as View
        while (all(row).none { it is TextView && it.text.toString() == "删除" }) row = row.parent as View
        all(row).first { it is TextView && it.text.toString() == "删除" }.performClick()
        // Deleting the edited symbol leaves the starting list again.
        assertEquals(symbols, stored(settings.secondaryFlow) { "…" !in it })
    }

    @Test
    fun retentionNeverWipesHistory() {
        runBlocking { activity.container.inputHistoryDao.insert(InputHistory(0, "reply", "晚点聊", "", 2L)) }
        settingsTile("本机数据")
        // Choosing 从不 stores CandidateState.NEVER under providerPrefKey; the test then expects the
        // inserted history row to be removed.
        tap("从不")
        val kept = stored(settings.store().data) { it[settings.providerPrefKey] == app.assistant2.CandidateState.NEVER.name }
        assertEquals(app.assistant2.CandidateState.NEVER.name, kept[settings.providerPrefKey])
        waitFor { runBlocking { activity.container.inputHistoryDao.recent() }.isEmpty() }
    }

    @Test
    fun trialKeyboardShowsWithWeikeActive() {
        // Marks this app's keyboard service as the system default, so trying the keyboard shows it
        // instead of the tutorial.
        android.provider.Settings.Secure.putString(activity.contentResolver, android.provider.Settings.Secure.DEFAULT_INPUT_METHOD,
            activity.packageName + "/.ime.WeikeInputMethodService")
        tap("开始使用")
        tap("试用键盘")
        val imm = activity.getSystemService(android.view.inputmethod.InputMethodManager::class.java)
        assertTrue(shadowOf(imm).isSoftInputVisible)
    }

    @Test
    fun localDictionaryImported() {
        settingsTile("本机数据")
        activity.fileLauncher.launch("*/*")
        val request = shadowOf(activity).nextStartedActivityForResult
        val table = java.io.File(activity.cacheDir, "mine.txt").apply { writeText("微客\twei ke\t50\n") }
        shadowOf(activity).receiveResult(request.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(table)))
        waitFor { ShadowToast.getTextOfLatestToast() == "已导入 1 条本地词条" }
    }

    @Test
    fun typingWordAddedAndDeleted() {
        settingsTile("优化输入")
        tap("添加词条")
        val sheet = all(ShadowDialog.getLatestDialog().window!!.decorView)
        (sheet.first { it is android.widget.Spinner } as android.widget.Spinner).setSelection(1)
        (sheet.first { it is EditText } as EditText).setText("微客")
        tap("保存")
        val dao = activity.container.typingDictionaryDao
        waitFor { runBlocking { dao.listRequests() }.any { it.term == "微客" } }
        waitFor { roots().flatMap { all(it) }.any { it is TextView && it.text.toString() == "微客" } }
        var row = find("微客").parent as View
        while (all(row).none { it is TextView && it.text.toString() == "删除" }) row = row.parent as View
        all(row).first { it is TextView && it.text.toString() == "删除" }.performClick()
        waitFor { runBlocking { dao.listRequests() }.none { it.term == "微客" } }
    }

    @Test
    fun permissionPageShowsWhatWasGrantedOnASystemPage() {
        settingsTile("权限管理")
        // Both permissions start as not granted, separated by a full-width space in the status
        // line.
        assertTrue(activity.permissionStatusView!!.text.contains("录音：未授权　悬浮窗：未授权"))
        tap("横屏悬浮窗")
        // Granting while the activity is stopped and then restarting checks that the status line
        // is recomputed on return, not only when the page first opens.
        controller.pause().stop()
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        controller.restart().resume()
        assertTrue(activity.permissionStatusView!!.text.contains("录音：已授权　悬浮窗：已授权"))
    }

    @Test
    fun vendorPickedFromPopupFillsForm() {
        tap("配置AI大模型")
        tap("不想订阅？使用自定义模型")
        waitFor { roots().flatMap { all(it) }.any { it is TextView && it.text.toString() == "自定义" } }
        tap("自定义")
        // The vendor list opens as a PopupWindow, not a dialog, so it is read from the
        // application's latest popup.
        val popup = shadowOf(activity.application).latestPopupWindow
        (all(popup.contentView).first { it is EditText } as EditText).setText("deep")
        val rows = all(popup.contentView).filter { it is TextView && it !is EditText }
        assertEquals(listOf("DeepSeek"), rows.map { (it as TextView).text.toString() })
        (rows.single().parent as View).performClick()
        assertFalse(popup.isShowing)
        // Maps each field's hint to its text to check what the pick filled in.
        val fields = roots().flatMap { all(it) }.filterIsInstance<EditText>().associate { it.hint.toString() to it.text.toString() }
        assertEquals("https://api.deepseek.com/v1", fields["接口地址，如 https://api.example.com/v1"])
        assertEquals("deepseek-chat", fields["模型名称"])
    }
}
