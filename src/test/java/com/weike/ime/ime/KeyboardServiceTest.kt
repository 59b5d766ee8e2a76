/*
 * Drives WeikeInputMethodService under Robolectric the way a user would. Each test opens the
 * keyboard over an EditText, taps or drags at the boxes the view has drawn, and checks the text
 * committed to the field and the view's state. open writes the test's settings before the service
 * exists, places the input view in a panel window, starts input and draws. touch and settle pump
 * the main looper, because Rime steps, settings collectors and loaders finish asynchronously.
 * openWithRime also waits for the pinyin engine and checks its schema. Every service opened is
 * destroyed after its test, and the word database singleton is dropped before each test.
 */
package com.weike.ime.ime

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.view.Gravity
import android.view.WindowManager
import android.graphics.PixelFormat
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.api.ApiUrls
import app.assistant2.ClipboardItem
import app.assistant2.DictBundleRepository
import app.assistant2.LexiconQueries
import app.assistant2.LexiconRequest
import app.assistant2.LexiconTerm
import app.assistant2.insert
import app.assistant2.settingsDataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import app.assistant2.LogoSource
import app.assistant2.ThemeMode
import app.assistant2.KeyboardLayout
import app.keyboard.ClipboardRow
import app.keyboard.EnglishDictionary
import app.keyboard.FloatingKeyboardHandle
import app.keyboard.PredictionCandidate
import app.keyboard.PredictionSource
import app.keyboard.InputMode
import app.keyboard.KeyAction
import app.keyboard.KeyboardActionSupplier
import app.keyboard.ToolbarAction
import app.keyboard.KeyboardToggleSupplier
import app.keyboard.KeyboardView
import app.keyboard.PinyinCandidate
import app.keyboard.TouchTarget
import app.standin.StandInServer
import com.osfans.trime.core.Rime
import com.weike.ime.data.LexiconDatabase
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class KeyboardServiceTest {
    /**
     * Set by open; a second open in the same test replaces them, so later steps act on the newest
     * service and field.
     */
    private lateinit var service: WeikeInputMethodService
    private lateinit var edit: EditText
    private lateinit var view: KeyboardView
    private lateinit var info: EditorInfo
    private lateinit var root: View

    /** Starts the service and opens its keyboard on an EditText of the given input type. */
    private fun open(type: Int = InputType.TYPE_CLASS_TEXT, layout: String = "FULL_KEY", prefs: (MutablePreferences) -> Unit = {}) {
        // Clearing, the layout and the test's own prefs are written in one edit, prefs last so it
        // can override the layout. runBlocking finishes the write before the service is built, so
        // the service's first read already sees them.
        runBlocking { RuntimeEnvironment.getApplication().settingsDataStore.edit { it.clear(); it[stringPreferencesKey("chinese_layout")] = layout; prefs(it) } }
        service = Robolectric.buildService(WeikeInputMethodService::class.java).create().get()
        // Recorded so clearSettings destroys it even when the test fails midway.
        opened += service
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        edit = EditText(activity).apply { inputType = type }
        activity.setContentView(edit)
        info = EditorInfo()
        val connection = edit.onCreateInputConnection(info)
        // root is what the service hands to the host, and the landscape test treats it as a
        // FloatingKeyboardHandle. Taps go to service.keyboard, while window placement uses root.
        root = service.onCreateInputView()
        view = service.keyboard
        // The input view in a window of its own over the field's activity, as the IME host shows it.
        if (root.parent == null) {
            // A panel window must carry its parent window's token, here the field's. WRAP_CONTENT
            // height with bottom gravity lets the keyboard take its own measured height at the
            // bottom of the screen.
            activity.windowManager.addView(root, WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, 0, PixelFormat.TRANSLUCENT)
                .apply { gravity = Gravity.BOTTOM; token = edit.windowToken })
        }
        (service.onCreateInputMethodInterface() as InputMethod).startInput(connection, info)
        // Called after startInput, as the host does, so the view starts with a live connection and
        // the field's EditorInfo.
        service.onStartInputView(info, false)
        draw()
    }

    /** Keyboards of earlier tests share Rime's stand-in (one per process): each test ends its own. */
    private val opened = mutableListOf<WeikeInputMethodService>()

    /** Each test starts on an empty word database, not the one an earlier test left open. */
    @Before
    fun freshDatabase() {
        LexiconDatabase.instance = null
    }

    /** The settings store outlives a test in this JVM: each test leaves it empty. */
    @After
    fun clearSettings() {
        // JUnit makes a new instance of this class per test method, so opened holds only this
        // test's services.
        opened.forEach { it.onDestroy() }
        runBlocking { RuntimeEnvironment.getApplication().settingsDataStore.edit { it.clear() } }
    }

    /** Lets the window lay the keyboard out, then draws it. */
    private fun draw() {
        // Idling runs the posted layout pass. Without it, width or height can be 0, and
        // Bitmap.createBitmap would throw.
        shadowOf(Looper.getMainLooper()).idle()
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
    }

    /** Taps the drawn key whose label is [label] (or that [pick] selects) with a finger. */
    private fun tap(label: String? = null, pick: (TouchTarget) -> Boolean = { it.previewLabel == label }) {
        // first throws NoSuchElementException when no drawn target matches, so a missing key fails
        // the test here. Keys are found by previewLabel unless a pick is given.
        val key = view.candidates3.map { it as TouchTarget }.first(pick)
        touch(key.box.centerX(), key.box.centerY())
    }

    /** One finger: down at the first point, moves through the next ones, up at the last. */
    private fun touch(vararg xy: Float) {
        // Arguments are x,y pairs. With one pair there is no move and the up lands on the down
        // point, which makes a tap. With two pairs, for example, the move is stamped now+20 and
        // the up now+160.
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0))
        for (i in 2 until xy.size step 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10L * i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40L * xy.size, MotionEvent.ACTION_UP, xy[xy.size - 2], xy[xy.size - 1], 0))
        // Queued Rime steps finish on the main looper (PinyinQueueProcessor).
        shadowOf(Looper.getMainLooper()).idle()
        // Waits up to about 1.5 s of 5 ms sleeps, and only while mutations are still pending. It
        // does not assert, so a stuck queue shows up in the test's own checks.
        repeat(300) { if (service.pendingPinyinMutations > 0) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() } }
        draw()
    }

    @Test
    fun showsTheKeyboardWithModeTabs() {
        open()
        assertTrue(view.isAttachedToWindow && view.measuredHeight > 0)
        assertEquals(InputMode.PINYIN, view.inputMode)
        assertTrue(view.candidates3.size > 26)
    }

    /** Runs the main looper until [done] holds (collectors and loaders finish off the main thread). */
    private fun settle(done: () -> Boolean) {
        // Up to 300 rounds of idling and 10 ms sleeps, about 3 s. The assertion after the loop
        // turns a timeout into a failure here. The final draw refreshes the boxes that later taps
        // read.
        repeat(300) { if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        assertTrue(done())
        draw()
    }

    @Test
    fun settingsReachTheKeyboard() {
        open { it[stringPreferencesKey("theme")] = "DARK"; it[intPreferencesKey("height_level")] = 2
            it[stringPreferencesKey("input_modes")] = "VOICE,CLIPBOARD"; it[booleanPreferencesKey("close_button")] = false
            it[booleanPreferencesKey("prediction_enabled")] = false; it[booleanPreferencesKey("learning_enabled")] = false
            it[stringPreferencesKey("logo_source")] = "CUSTOM" }
        settle { view.themeMode == ThemeMode.DARK && !service.learningEnabled && view.settings.logoMode == LogoSource.CUSTOM }
        // With prediction_enabled off, the stored 好→吗 pair must not appear after 好 is chosen. With
        // learning_enabled off, choosing 你 then 好 must not record a 你→好 pair.
        runBlocking { LexiconQueries.recordPrediction(service.container.predictionLearningDao, "好", "吗", 1L) }
        "你好".forEach { service.choosePrediction(PredictionCandidate(it.toString(), PredictionSource.LEARNED, 1.0, false)) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(view.candidates2.isEmpty())
        assertEquals(null, runBlocking { service.container.predictionLearningDao.findPair("你", "好") })
        assertEquals(2, view.fillerCount)
        // input_modes order is kept in candidateList2: VOICE then CLIPBOARD.
        assertEquals(listOf(InputMode.VOICE, InputMode.CLIPBOARD), view.candidateList2)
        assertFalse(view.compactLayout)
    }

    @Test
    fun capitalsAndDoubleSpacePeriodFromSettings() {
        open { it[booleanPreferencesKey("english_auto_capitalize")] = true; it[booleanPreferencesKey("double_space_period")] = true }
        settle { service.keyboardSettings != null }
        service.selectMode(InputMode.ENGLISH)
        draw()
        // Traced: h and i give "Hi", auto-capitalized at the field's start. The second space turns
        // the first into a period, giving "Hi. ". o after a sentence end becomes "O", and the last
        // space gives "Hi. O ".
        tap("h")
        tap("i")
        service.pressTextSpace(false)
        service.pressTextSpace(false)
        tap("o")
        service.pressTextSpace(false)
        assertEquals("Hi. O ", edit.text.toString())
    }

    @Test
    fun keyPressClicksVibratesAndShowsItsLabel() {
        open()
        settle { service.keyboardSettings != null }
        val key = view.candidates3.map { it as TouchTarget }.first { it.previewLabel == "4" }
        // Only ACTION_DOWN is sent, so the key stays pressed and its preview can be read. Sound
        // and vibration are checked on the down alone.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, key.box.centerX(), key.box.centerY(), 0))
        assertEquals("4", view.pressed!!.preview)
        assertTrue(shadowOf(service.keySound.soundPool).wasPathPlayed(File(service.cacheDir, "key_click.wav").path))
        assertEquals(8L, shadowOf(view.vibrator).milliseconds)
    }

    @Test
    fun draggingTheBottomBarMovesTheCursor() {
        open(layout = "NINE_KEY")
        // After "abcd" the cursor sits at 4. The 30 px leftward drag across cardRect is expected
        // to leave it at 2.
        service.typeEnglish("abcd")
        val bar = view.cardRect!!
        touch(bar.centerX(), bar.centerY(), bar.centerX() - 30, bar.centerY())
        assertEquals(2, edit.selectionStart)
    }

    @Test
    @Config(qualifiers = "land")
    fun floatingKeyboardDragsAndCloses() {
        open()
        val handle = root as FloatingKeyboardHandle
        val x = service.overlayLayoutParams!!.x
        // Down at x=10, move and up at x=40, all sent to the handle rather than the keyboard view.
        // The overlay's x must shift by the same 30.
        for ((action, dx) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 30f, MotionEvent.ACTION_UP to 30f)) {
            handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f + dx, 10f, 0))
        }
        assertEquals(x + 30, service.overlayLayoutParams!!.x)
        service.typePinyin("n")
        // The composing pinyin "n" is expected to reach the field as plain text when the handle's
        // second child is clicked.
        handle.getChildAt(1).performClick()
        assertEquals("n", edit.text.toString())
    }

    @Test
    fun englishSuggestionsFromTheWordList() {
        open()
        // EnglishDictionary is a shared object filled off the main thread, so the test waits for
        // its word list before typing.
        settle { EnglishDictionary.words.isNotEmpty() }
        service.selectMode(InputMode.ENGLISH)
        "hell".forEach { service.typeEnglishLetter(it.toString()) }
        draw()
        // Selects a target in the topmost drawn row (within 1 px of the smallest top) that has no
        // preview label and plays a key sound. first then takes the leftmost in candidates3 order,
        // which the tests treat as the first suggestion.
        tap { it.previewLabel == null && it.keySound && it.box.top < view.candidates3.map { t -> (t as TouchTarget).box.top }.min() + 1 }
        assertEquals("hello", edit.text.toString())
    }

    /** Opens the keyboard on a fresh install and waits for Rime, started on the shipped data with the layout's schema. */
    private fun openWithRime(schema: String, layout: String) {
        open(layout = layout)
        // Up to 200 rounds of 10 ms, about 2 s, for the engine to load. The schema check then ties
        // the layout setting to the Rime schema.
        repeat(200) { if (!service.pinyinReady) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        assertTrue(service.pinyinReady)
        assertEquals(schema, Rime.getRimeStatus().schemaId)
    }

    @Test
    fun fullPinyinThroughRimeCommitsTheChosenCandidate() {
        openWithRime("weike_pinyin", "FULL_KEY")
        "NIHAO".forEach { tap(it.toString()) }
        assertEquals("你好", (view.pinyinCandidates.first() as PinyinCandidate).text)
        tap { it.previewLabel == null && it.keySound && it.box.top < view.candidates3.map { t -> (t as TouchTarget).box.top }.min() + 1 }
        assertEquals("你好", edit.text.toString())
    }

    @Test
    fun keysTypedAheadOfRimeStillCommitTheirWord() {
        openWithRime("weike_pinyin", "FULL_KEY")
        "nihao".forEach { service.typePinyin(it.toString()) }
        // typePinyin queues each letter without pumping the looper, so all five are still pending
        // when space is pressed.
        assertEquals(5, service.pendingPinyinMutations)
        service.pressTextSpace(true)
        settle { service.pendingPinyinMutations == 0 }
        assertEquals("你好", edit.text.toString())
        assertTrue(view.pinyinCandidates.isEmpty())
    }

    /** CommitPinyinTask matches the chosen candidate in Rime's refreshed menu: by text when its index is stale, never a word Rime no longer offers. */
    @Test
    fun aChosenCandidateIsMatchedInRimesRefreshedMenu() {
        openWithRime("weike_pinyin", "FULL_KEY")
        "nihao".forEach { service.typePinyin(it.toString()) }
        // 再见 is not in Rime's menu, so choosing it commits nothing and leaves the composition.
        // Index 7 on the next line is stale, but the text matches, so 你好 is committed.
        service.chooseCandidate(PinyinCandidate("再见", 0.0, 0, false, ""))
        assertFalse(edit.text.contains("再见"))
        assertEquals("你好", (view.pinyinCandidates.first() as PinyinCandidate).text)
        service.chooseCandidate(PinyinCandidate("你好", 0.0, 7, false, ""))
        assertEquals("你好", edit.text.toString())
    }

    @Test
    fun englishLettersFollowShift() {
        open()
        service.selectMode(InputMode.ENGLISH)
        draw()
        // The target is found by its KeyboardToggleSupplier mode. The expected "Hi " shows it
        // capitalizes only the next letter.
        tap { (it.action as? KeyboardToggleSupplier)?.mode == 0 }
        tap("H")
        tap("i")
        service.pressTextSpace(false)
        assertEquals("Hi ", edit.text.toString())
    }

    @Test
    fun digitsAreTypedAsText() {
        open()
        tap("4")
        tap("2")
        assertEquals("42", edit.text.toString())
    }

    @Test
    fun spaceEnterAndNewline() {
        open(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        service.typeEnglish("a")
        service.pressTextSpace(false)
        service.newline()
        service.enter()
        // In a multi-line field both newline and enter insert a line break after "a ".
        assertEquals("a \n\n", edit.text.toString())
    }

    @Test
    fun deleteRemovesPinyinThenText() {
        open()
        service.typeEnglish("ab")
        service.typePinyin("n")
        assertTrue(service.canBackspace())
        // The first backspace removes the composing "n" and leaves the committed "ab". Only the
        // second one deletes text.
        service.backspace()
        assertEquals("ab", edit.text.toString())
        service.backspace()
        assertEquals("a", edit.text.toString())
    }

    @Test
    fun passwordFieldBlocksVoiceAndAsk() {
        open(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        assertTrue(service.sensitiveField)
        service.selectMode(InputMode.VOICE)
        // Selecting VOICE in a password field leaves the mode at PINYIN, and
        // generateReplyFromDraft must not create an aiGuide.
        assertEquals(InputMode.PINYIN, service.mode)
        assertTrue(view.isAskMode)
        service.generateReplyFromDraft()
        assertFalse(service.aiGuide != null)
    }

    @Test
    fun tabBarSwitchesModes() {
        open()
        val bar = view.candidateBarRect!!
        // The centre of candidateBarRect is expected to select ASK, and a point 2 px inside its
        // left edge PINYIN.
        touch(bar.centerX(), bar.centerY())
        assertEquals(InputMode.ASK, view.inputMode)
        touch(bar.left + 2, bar.centerY())
        assertEquals(InputMode.PINYIN, view.inputMode)
    }

    @Test
    fun chineseEnglishKeyAndReturnBar() {
        open()
        // Keys without a label are found by action id or by the action's class simple name.
        tap { (it.action as? ToolbarAction)?.actionId == 11 }
        assertEquals(InputMode.ENGLISH, service.mode)
        tap("a")
        tap { it.action.javaClass.simpleName == "KeyboardToggleAction" }
        assertEquals(InputMode.PINYIN, view.inputMode)
        assertEquals("a", edit.text.toString())
    }

    @Test
    fun globeAndCloseKeys() {
        open()
        service.typePinyin("n")
        // These actions are invoked directly, not through touch. The composing "n" must end up in
        // the field as text.
        KeyboardActionSupplier(view, 21).invoke()
        ToolbarAction(view, 25).invoke()
        assertEquals("n", edit.text.toString())
    }

    @Test
    fun broadcastsClearLearningAndRestartRime() = runBlocking {
        open()
        val c = service.container
        LexiconQueries.recordPrediction(c.predictionLearningDao, "你", "好", 1L)
        LexiconQueries.recordTermUsage(c.pinyinLearningDao, "你好", 1L)
        // Captured before the broadcasts. An identity check against the current engineLoadJob
        // shows that a new Rime load started.
        val job = service.engineLoadJob
        for (a in listOf("CLEAR_PREDICTION_LEARNING", "CLEAR_RIME_LEARNING", "RELOAD_RIME_BUNDLE")) {
            // setPackage limits each broadcast to receivers in this app; the idle below delivers
            // them.
            service.sendBroadcast(Intent("com.weike.ime.action.$a").setPackage(service.packageName))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, c.predictionLearningDao.findPair("你", "好"))
        assertTrue(LexiconQueries.loadTopLearnedTerms(c.pinyinLearningDao).isEmpty())
        settle { service.engineLoadJob !== job }
    }

    @Test
    fun clipboardPanelPastesAndDeletes() = runBlocking {
        open()
        // 剪贴板历史 is off until its switch (remote_enabled) is turned on.
        service.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("", "before"))
        RuntimeEnvironment.getApplication().settingsDataStore.edit { it[service.container.dataStore.visibilityKey] = true }
        settle { service.clipboardHistoryEnabled }
        service.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("", "hello"))
        service.selectMode(InputMode.CLIPBOARD)
        settle { view.clipItems.any { (it as ClipboardItem).content == "hello" } }
        assertTrue(view.clipItems.none { (it as ClipboardItem).content == "before" })
        // The first row in cachedDrawState is the newest clip, "hello".
        val row = (view.cachedDrawState as List<*>).first() as ClipboardRow
        touch(row.box.centerX(), row.box.centerY())
        assertEquals("hello", edit.text.toString())
        // A 60 px leftward drag on the row, then a tap 10 px inside its right edge, is expected to
        // remove the clip from the view and from clipboardDao.
        touch(row.box.centerX(), row.box.centerY(), row.box.centerX() - 60, row.box.centerY())
        touch(row.box.right - 10, row.box.centerY())
        settle { view.clipItems.none { (it as ClipboardItem).content == "hello" } }
        assertTrue(service.container.clipboardDao.recent(20).none { it.content == "hello" })
    }

    /** A clipboard list longer than its area scrolls by a vertical drag; the oldest clip then comes into reach. */
    @Test
    fun clipboardListScrollsToItsOldestClip() = runBlocking {
        open()
        RuntimeEnvironment.getApplication().settingsDataStore.edit { it[service.container.dataStore.visibilityKey] = true }
        settle { service.clipboardHistoryEnabled }
        service.selectMode(InputMode.CLIPBOARD)
        for (i in 1..8) {
            service.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("", "clip$i"))
            // Waits after each copy so every clip is recorded separately before the next replaces
            // the primary clip.
            settle { view.clipItems.size == i }
        }
        draw()
        // Re-read after each draw because scrolling moves the rows' boxes.
        fun oldest() = (view.cachedDrawState as List<*>).map { it as ClipboardRow }.first { it.entry.content == "clip1" }
        val area = view.clipboardArea!!
        assertTrue(oldest().box.top > area.bottom)
        // Drags upward by three area heights from 20 px above its bottom. For example, a 200 px
        // area moves the finger from bottom-20 to bottom-620.
        touch(area.centerX(), area.bottom - 20, area.centerX(), area.bottom - 20 - 3 * area.height())
        assertTrue(oldest().box.bottom < area.bottom)
        touch(oldest().box.left + 20, oldest().box.centerY())
        assertEquals("clip1", edit.text.toString())
    }

    @Test
    fun lexiconAndTypingDictionaryFollowedFromRoom() = runBlocking {
        openWithRime("weike_pinyin", "FULL_KEY")
        service.container.termDao.insert(LexiconTerm("微课", "wei ke"))
        service.container.requestDao.insert(LexiconRequest("Weikeboard", "", 1L))
        // Waits until the service has picked up both Room rows for Rime and the typing dictionary.
        settle { service.lastSyncedTerms.isNotEmpty() && service.lastSyncedTypingDictionary.isNotEmpty() }
        "WEIKE".forEach { tap(it.toString()) }
        assertEquals("微课", (view.pinyinCandidates.first() as PinyinCandidate).text)
        // The next start loads the typing dictionary into the English suggestions (DictionaryLoader).
        open()
        // A second open does not reset LexiconDatabase.instance, so the new service reads the same
        // rows; both services are destroyed after the test.
        settle { EnglishDictionary.customWords.isNotEmpty() }
        service.selectMode(InputMode.ENGLISH)
        "wei".forEach { service.typeEnglishLetter(it.toString()) }
        // English suggestions come from candidates, not pinyinCandidates.
        assertEquals("Weikeboard", (view.candidates.first() as PinyinCandidate).text)
    }

    @Test
    fun nineKeyPinyinFromTheLayoutSetting() {
        openWithRime("weike_t9", "NINE_KEY")
        val groups = view.candidates3.map { it as TouchTarget }.filter { it.action.javaClass.simpleName == "CandidateClickAction" }
        "94664486".forEach { d -> val key = groups[d - '2']; touch(key.box.centerX(), key.box.centerY()) }
        assertEquals("中国", (view.pinyinCandidates.first() as PinyinCandidate).text)
        tap { (it.action as? KeyAction)?.kind == 15 }
        assertEquals("中国", edit.text.toString())
    }

    /** A layout change while typing: Rime takes the other schema and the composition is dropped (commitPinyinTask(entry)). */
    @Test
    fun layoutChangeSwitchesRimeSchema() = runBlocking {
        openWithRime("weike_pinyin", "FULL_KEY")
        "ni".forEach { service.typePinyin(it.toString()) }
        settle { service.pendingPinyinMutations == 0 }
        RuntimeEnvironment.getApplication().settingsDataStore.edit { it[stringPreferencesKey("chinese_layout")] = "NINE_KEY" }
        // The layout change arrives through the settings store. The test waits until both the new
        // layout and an emptied pinyin buffer are seen.
        settle { service.chineseKeyboardLayout == KeyboardLayout.NINE_KEY && service.pinyinBuffer.isEmpty() }
        "64".forEach { service.typePinyin(it.toString()) }
        settle { service.pendingPinyinMutations == 0 }
        assertEquals("你", (view.pinyinCandidates.first() as PinyinCandidate).text)
    }

    @Test
    fun punctuationBarTypesFullWidthMarks() {
        open(layout = "NINE_KEY") { it[stringPreferencesKey("custom_items")] = "～,。" }
        settle { view.lines.isNotEmpty() }
        // The expected text holds only ～, so this ， tap must leave no mark in the field.
        tap("，")
        tap("～")
        assertEquals("～", edit.text.toString())
    }

    @Test
    fun symbolsPanelTypesAndReturns() {
        open()
        tap { (it.action as? KeyboardToggleSupplier)?.mode == 7 }
        assertEquals(InputMode.SYMBOLS, view.inputMode)
        tap("@")
        tap { it.action.javaClass.simpleName == "KeyboardToggleAction" }
        assertEquals(InputMode.PINYIN, view.inputMode)
        assertEquals("@", edit.text.toString())
    }

    @Test
    fun emojiPanelTabsAndPages() {
        open()
        tap { (it.action as? ToolbarAction)?.actionId == 10 }
        // Emoji tabs are the IndexedAction targets; index 3 is the fourth. The first TextAction on
        // that page is expected to be 👍.
        val tabs = view.candidates3.map { it as TouchTarget }.filter { it.action.javaClass.simpleName == "IndexedAction" }
        touch(tabs[3].box.centerX(), tabs[3].box.centerY())
        tap { it.action.javaClass.simpleName == "TextAction" }
        assertEquals("👍", edit.text.toString())
    }

    @Test
    fun reopenedFieldGetsModeAndCodeBack() {
        open()
        service.selectMode(InputMode.ENGLISH)
        draw()
        tap("h")
        // Finishes the view and the input, then starts both again in the host's order with
        // restarting false. The English mode and the "h" typed before must both survive.
        service.onFinishInputView(true)
        service.onFinishInput()
        service.onStartInput(info, false)
        service.onStartInputView(info, false)
        assertEquals(InputMode.ENGLISH, view.inputMode)
        service.pressTextSpace(false)
        assertEquals("h ", edit.text.toString())
    }

    @Test
    fun nextWordPredictionFromLearning() = runBlocking {
        openWithRime("weike_pinyin", "FULL_KEY")
        // The pair starts with a use count of 1. Choosing it again after committing 你好 must raise
        // the count to 2.
        LexiconQueries.recordPrediction(service.container.predictionLearningDao, "你好", "世界", 1L)
        "NIHAO".forEach { tap(it.toString()) }
        tap { it.previewLabel == null && it.keySound && it.box.top < view.candidates3.map { t -> (t as TouchTarget).box.top }.min() + 1 }
        tap { it.previewLabel == null && it.keySound && it.box.top < view.candidates3.map { t -> (t as TouchTarget).box.top }.min() + 1 }
        assertEquals("你好世界", edit.text.toString())
        settle { runBlocking { service.container.predictionLearningDao.findPair("你好", "世界")!!.useCount } == 2 }
    }

    @Test
    fun shippedPredictionsFollowACommit() {
        openWithRime("weike_pinyin", "FULL_KEY")
        // Both shipped prediction tables load asynchronously and must be present before the
        // commit, or the strip would be empty.
        settle { service.predictionEngine.baseEntries.isNotEmpty() && service.predictionEngine.enhancedEntries.isNotEmpty() }
        "NIHAO".forEach { tap(it.toString()) }
        tap { it.previewLabel == null && it.keySound && it.box.top < view.candidates3.map { t -> (t as TouchTarget).box.top }.min() + 1 }
        assertEquals(listOf("，请问", "吗", "呀", "，"), view.candidates2.map { (it as PredictionCandidate).text })
    }

    @Test
    fun expandedGridPagesAndChooses() {
        openWithRime("weike_pinyin", "FULL_KEY")
        tap("N")
        tap("I")
        tap { (it.action as? ToolbarAction)?.actionId == 16 }
        tap { it.box.top >= 58 && it.action.javaClass.name.contains("Lambda") }
        assertEquals("你", edit.text.toString())
    }

    // ---- settings the keyboard reads: ，/。 key, quick paste, default mode ----

    /** 逗号与句号快捷键 (key_sound, on until switched off): the full keyboard's key types ，, and 。 when swiped up. */
    @Test
    fun commaPeriodKeyFollowsItsSwitch() {
        open()
        // The key is found by mode 6. A plain tap gives ，, and a swipe up by 30 dp gives 。.
        val key = view.candidates3.map { it as TouchTarget }.first { (it.action as? KeyboardToggleSupplier)?.mode == 6 }
        touch(key.box.centerX(), key.box.centerY())
        touch(key.box.centerX(), key.box.centerY(), key.box.centerX(), key.box.centerY() - view.dp(30))
        assertEquals("，。", edit.text.toString())
        // The switch is stored under soundKey, and the view reports it through inputEnabled.
        runBlocking { RuntimeEnvironment.getApplication().settingsDataStore.edit { it[service.container.dataStore.soundKey] = false } }
        settle { !view.inputEnabled }
        assertTrue(view.candidates3.none { ((it as TouchTarget).action as? KeyboardToggleSupplier)?.mode == 6 })
    }

    /** 最近复制快速粘贴 (quick_paste): a copy shows the tip at the top left for 15 s; a touch pastes it. */
    @Test
    fun quickPasteTipPastesTheRecentCopy() {
        open { it[stringPreferencesKey("input_modes")] = "TEXT,ASK" }
        // Two tabs show that the input_modes setting has reached the view before the copy is made.
        settle { view.candidateList2.size == 2 }
        val clipboard = service.getSystemService(ClipboardManager::class.java)!!
        clipboard.setPrimaryClip(ClipData.newPlainText("", "订单 123"))
        settle { view.errorText == "订单 123" }
        touch(view.dp(30), view.dp(29))
        assertEquals("订单 123", edit.text.toString())
        // Clipboard history was never switched on in this test, so pasting from the tip stores
        // nothing in clipboardDao.
        assertTrue(runBlocking { service.container.clipboardDao.recent(20) }.isEmpty())
        clipboard.setPrimaryClip(ClipData.newPlainText("", "过时"))
        // Advances the looper clock by 16 s, past the tip's 15 s, so the tip for "过时" is gone.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(16))
        draw()
        assertEquals("", view.errorText)
        runBlocking { RuntimeEnvironment.getApplication().settingsDataStore.edit { it[service.container.dataStore.quickPasteKey] = false } }
        settle { !service.quickPasteEnabled }
        clipboard.setPrimaryClip(ClipData.newPlainText("", "关掉"))
        draw()
        // With quick paste off, a touch at the tip's spot must not paste "关掉", so the text stays
        // unchanged.
        touch(view.dp(30), view.dp(29))
        assertEquals("订单 123", edit.text.toString())
    }

    /** 每次调出默认模式 (default_mode): the keyboard opens in the stored mode, here the symbols. */
    @Test
    fun keyboardOpensInTheDefaultMode() {
        open { it[stringPreferencesKey("default_mode")] = "SYMBOLS" }
        settle { view.inputMode == InputMode.SYMBOLS }
        tap("？")
        assertEquals("？", edit.text.toString())
        service.selectMode(InputMode.PINYIN)
        // A new onStartInputView returns to the stored default mode, even though PINYIN was chosen
        // before it.
        service.onStartInputView(info, false)
        assertEquals(InputMode.SYMBOLS, view.inputMode)
    }

    // ---- Rime on its shipped data: installed packages, nine-key spellings and back-off, learning ----

    /** Taps the nine-key letter-group keys of [digits] where they are drawn. */
    private fun tapDigits(digits: String) {
        val groups = view.candidates3.map { it as TouchTarget }.filter { it.action.javaClass.simpleName == "CandidateClickAction" }
        digits.forEach { d -> val key = groups[d - '2']; touch(key.box.centerX(), key.box.centerY()) }
    }

    /** Taps the candidate [text] where the strip draws it (left to right, in the order shown). */
    private fun tapCandidate(text: String) {
        val keys = view.candidates3.map { it as TouchTarget }.filter { it.previewLabel == null && it.keySound }
        // The strip is the topmost row of unlabeled, sounding targets, ordered left to right.
        // indexOfFirst returns -1 for a missing text, and indexing with -1 throws, so the test
        // fails.
        val strip = keys.filter { it.box.top < keys.minOf { k -> k.box.top } + 1 }.sortedBy { it.box.left }
        val key = strip[view.pinyinCandidates.indexOfFirst { (it as PinyinCandidate).text == text }]
        touch(key.box.centerX(), key.box.centerY())
    }

    /** Sends a keyboard broadcast as the settings app does and waits until Rime has started again. */
    private fun restartRime(action: String) {
        val job = service.engineLoadJob
        service.sendBroadcast(Intent("com.weike.ime.action.$action").setPackage(service.packageName))
        // Waits for both a new load job and pinyinReady, since the old engine can still report
        // ready before the new job replaces it.
        settle { service.engineLoadJob !== job && service.pinyinReady }
    }

    @Test
    fun anInstalledPackageReachesRimeOnReload() = runBlocking {
        // use closes the server even when an assertion fails. single() requires exactly one
        // package to be offered.
        StandInServer.startFor(ApiUrls.BASE_PROPERTY).use {
            openWithRime("weike_pinyin", "FULL_KEY")
            "WEIKE".forEach { tap(it.toString()) }
            assertFalse(view.pinyinCandidates.any { (it as PinyinCandidate).text == "微客" })
            val repository = DictBundleRepository(service)
            assertTrue(repository.install(repository.fetchAvailable().single()) {}.isSuccess)
            restartRime("RELOAD_RIME_BUNDLE")
            "WEIKE".forEach { tap(it.toString()) }
            tapCandidate("微客")
            assertEquals("微客", edit.text.toString())
            // The package is a whole base dictionary: the common words stay, in nine-key too after a new start.
            "ZHONGGUO".forEach { tap(it.toString()) }
            tapCandidate("中国")
            assertEquals("微客中国", edit.text.toString())
            service.onDestroy()
            // Removed so that clearSettings does not destroy this service a second time.
            opened -= service
            openWithRime("weike_t9", "NINE_KEY")
            tapDigits("96636")
            tapCandidate("我们")
            assertEquals("我们", edit.text.toString())
        }
    }

    /** A punctuation key tapped while pinyin composes commits the first candidate, then the mark: the ，/。 key, nine-key's ，。?! bar. */
    @Test
    fun punctuationCommitsTheFirstCandidateThenTheMark() = runBlocking {
        openWithRime("weike_pinyin", "FULL_KEY")
        "NIHAO".forEach { tap(it.toString()) }
        tap { (it.action as? KeyboardToggleSupplier)?.mode == 6 }
        assertEquals("你好，", edit.text.toString())
        RuntimeEnvironment.getApplication().settingsDataStore.edit { it[stringPreferencesKey("chinese_layout")] = "NINE_KEY" }
        settle { service.chineseKeyboardLayout == KeyboardLayout.NINE_KEY }
        tapDigits("64426")
        tap("，")
        tap { it.previewLabel == "。" && it.action.javaClass.simpleName == "CandidateClickAction" }
        assertEquals("你好，你好。", edit.text.toString())
    }

    @Test
    fun nineKeySpellingTabsFilterTheCandidates() {
        openWithRime("weike_t9", "NINE_KEY")
        tapDigits("9426")
        // Before a tab is chosen, the list mixes readings, so the filtering below has something to
        // remove.
        assertTrue(view.pinyinCandidates.any { !(it as PinyinCandidate).reading.startsWith("xian") })
        // The first tab, 全部, stands for all candidates; the spellings follow in Rime's order.
        val tabs = view.candidates3.map { it as TouchTarget }.filter { it.action.javaClass.simpleName == "KeyboardLabelAction" }.sortedBy { it.box.left }
        // Offset by one because the first tab stands for all candidates.
        val xian = tabs[1 + view.candidateTabs.indexOf("xian")]
        touch(xian.box.centerX(), xian.box.centerY())
        assertEquals("xian", view.selectedTab)
        // Only the first syllable of each reading is compared with the selected tab.
        assertTrue(view.pinyinCandidates.all { (it as PinyinCandidate).reading.substringBefore(' ') == "xian" })
        tapCandidate("先")
        assertEquals("先", edit.text.toString())
    }

    @Test
    fun nineKeyDigitWithNoCandidateIsBackedOff() {
        openWithRime("weike_t9", "NINE_KEY")
        tapDigits("5555")
        // Four taps on the same key are expected to leave "555" in the field and still show
        // candidates.
        assertEquals("555", edit.text.toString())
        assertTrue(view.pinyinCandidates.isNotEmpty())
    }

    /** 种 chosen four times ranks before 中 once the keyboard starts again; cleared learning puts 中 back first. */
    @Test
    fun aTermChosenMoreOftenRanksHigherUntilLearningIsCleared() = runBlocking {
        openWithRime("weike_pinyin", "FULL_KEY")
        // Emptying Rime's user dictionary first makes the four choices the only learned history.
        val rimeLearning = File(service.pinyinDecoder.userDataDir, "weike_pinyin.userdb.txt").apply { writeText("") }
        repeat(4) {
            "ZHONG".forEach { tap(it.toString()) }
            // Within this session 中 stays first on every round, so ranking changes only after the
            // restart below.
            assertEquals("中", (view.pinyinCandidates.first() as PinyinCandidate).text)
            tapCandidate("种")
        }
        assertEquals("种种种种", edit.text.toString())
        // Room's learning count must reach 4, one per commit, before the keyboard starts again.
        settle { runBlocking { service.container.pinyinLearningDao.findExact("种")?.useCount } == 4 }
        // The keyboard starts again.
        service.onDestroy()
        opened -= service
        openWithRime("weike_pinyin", "FULL_KEY")
        "ZHONG".forEach { tap(it.toString()) }
        assertEquals("种", (view.pinyinCandidates.first() as PinyinCandidate).text)
        restartRime("CLEAR_RIME_LEARNING")
        // Clearing learning deletes the Rime user dictionary file, which puts 中 first again.
        assertFalse(rimeLearning.exists())
        "ZHONG".forEach { tap(it.toString()) }
        assertEquals("中", (view.pinyinCandidates.first() as PinyinCandidate).text)
    }
}
