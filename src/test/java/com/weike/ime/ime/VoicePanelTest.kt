package com.weike.ime.ime

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.net.Uri
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import com.weike.ime.ImagePickerActivity
import com.weike.ime.MainActivity
import com.weike.ime.R
import android.widget.EditText
import app.api.ApiUrls
import app.api.AuthApi
import app.assistant.AskMode
import app.assistant.ErrorState
import app.assistant2.InputHistory
import app.assistant2.insert
import app.assistant2.AuthSessionStore
import app.assistant2.ModelEndpointConfig
import app.assistant2.ModelProfileRepository
import app.assistant2.ModelSlot
import app.assistant2.SchemaSelection
import app.keyboard.AiWritingMode
import app.keyboard.ContentScope
import app.keyboard.InputMode
import app.keyboard.KeyboardView
import app.keyboard.applyAiWriting
import app.standin.SpeechStandIn
import app.ime.ui.SettingsJobs
import app.standin.StandInServer
import app.assistant2.settingsDataStore
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.File
import java.time.Duration
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowAudioRecord
import app.customer.ClientRecord
import app.customer.CustomerMaterial
import app.customer.CustomerStore
import app.customer.Document
import app.customer.Product
import app.customer.SalesRepository
import app.assistant.customerFingerprint
import app.assistant2.recent

/**
 * The 帮你说 / 帮你回 panels and the voice keys, each job run by touching its control where the last
 * draw put it (a label's text, an icon's bitmap), with the input view in a window of its own over
 * the field's activity, so that the view-thread checks of a window apply.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class VoicePanelTest {
    private val server = StandInServer.startFor(ApiUrls.BASE_PROPERTY)
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var service: WeikeInputMethodService
    private lateinit var edit: EditText
    private lateinit var view: KeyboardView

    @After
    fun stop() {
        ShadowAudioRecord.clearSource()
        runBlocking { context.settingsDataStore.edit { it.clear() } }
        server.close()
    }

    /**
     * Opens the keyboard on an EditText holding [text] and picks [mode] on the tab bar; the
     * microphone plays [bytes] bytes of PCM.
     */
    private fun open(mode: InputMode, text: String = "", bytes: Int = 6400, imeOptions: Int = 0, singleLine: Boolean = false) {
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val pcm = ByteArray(bytes) { (it % 50).toByte() }
        var sent = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                val n = minOf(size, pcm.size - sent)
                if (n <= 0) Thread.sleep(10).also { return 0 }
                System.arraycopy(pcm, sent, data, offset, n)
                sent += n
                return n
            }
        })
        service = Robolectric.buildService(WeikeInputMethodService::class.java).create().get()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        edit = EditText(activity).apply { isSingleLine = singleLine; setText(text); setSelection(text.length); this.imeOptions = imeOptions }
        activity.setContentView(edit)
        val info = EditorInfo()
        val connection = edit.onCreateInputConnection(info)
        view = service.onCreateInputView() as KeyboardView
        activity.windowManager.addView(view, WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, 0, PixelFormat.TRANSLUCENT)
            .apply { gravity = Gravity.BOTTOM; token = edit.windowToken })
        (service.onCreateInputMethodInterface() as InputMethod).startInput(connection, info)
        service.onStartInputView(info, false)
        draw()
        if (mode != InputMode.PINYIN) tap(if (mode == InputMode.VOICE) "帮你说" else "帮你回")
        assertEquals(mode, service.mode)
    }

    /** Where the last draw put each text (its centre) and each icon bitmap (its bounds), in the view's coordinates. */
    private val texts = ArrayList<Pair<String, PointF>>()
    private val icons = ArrayList<Pair<Bitmap, RectF>>()

    /** Lets the window lay the keyboard out, then draws it, noting where each label and icon went. */
    private fun draw() {
        shadowOf(Looper.getMainLooper()).idle()
        texts.clear()
        icons.clear()
        view.draw(object : Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                val width = paint.measureText(text)
                val left = when (paint.textAlign) { Paint.Align.CENTER -> x - width / 2; Paint.Align.RIGHT -> x - width; else -> x }
                note(text, left + width / 2, y + (paint.ascent() + paint.descent()) / 2)
                super.drawText(text, x, y, paint)
            }

            // Layouts (the input box, the reply rows) draw each line; a line is noted at its start.
            override fun drawText(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) {
                note(text.subSequence(start, end).toString(), x + 2, y - 4)
                super.drawText(text, start, end, x, y, paint)
            }

            override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: Rect, paint: Paint?) {
                val box = RectF(dst)
                matrix.mapRect(box)
                icons.add(bitmap to box)
                super.drawBitmap(bitmap, src, dst, paint)
            }

            private fun note(text: String, x: Float, y: Float) {
                val point = floatArrayOf(x, y)
                matrix.mapPoints(point)
                texts.add(text to PointF(point[0], point[1]))
            }
        })
    }

    /** Where [label] was drawn last (a text that starts with it, for layout runs). */
    private fun at(label: String): PointF = texts.lastOrNull { it.first == label }?.second
        ?: texts.lastOrNull { it.first.startsWith(label) }?.second
        ?: throw AssertionError("$label is not drawn; drawn: ${texts.map { it.first }}")

    /** The centre of the icon [res] where it was drawn last. */
    private fun icon(res: Int): PointF {
        val bitmap = (view.drawableCache[res] as BitmapDrawable).bitmap
        val box = icons.lastOrNull { it.first === bitmap }?.second ?: throw AssertionError("icon $res is not drawn")
        return PointF(box.centerX(), box.centerY())
    }

    private fun drawn(label: String) = texts.any { it.first.startsWith(label) }

    private var downTime = 0L

    private fun event(action: Int, p: PointF) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, p.x, p.y, 0))
    }

    /** A finger down at [p]; [holdMs] later (a long press at 420 ms) it is still down. */
    private fun press(p: PointF, holdMs: Long = 0) {
        downTime = SystemClock.uptimeMillis()
        event(MotionEvent.ACTION_DOWN, p)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs))
    }

    /** The finger moves to [p] (and stays there), or lifts at [p]. */
    private fun move(p: PointF) = event(MotionEvent.ACTION_MOVE, p)

    private fun release(p: PointF) {
        event(MotionEvent.ACTION_UP, p)
        draw()
    }

    /** Taps the control drawn with [label], or at [p]. */
    private fun tap(label: String) = tap(at(label))

    private fun tap(p: PointF) {
        press(p)
        release(p)
    }

    private fun waitFor(check: () -> Boolean) {
        repeat(3000) {
            if (check()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
            Thread.sleep(3)
        }
        fail("timed out: ${service.voiceState} ${service.mode} ${service.replyLoading} ${service.replyOptions} ${server.lastBodies.keys}")
    }

    private fun login(): String {
        val session = runBlocking { AuthApi().register("13800000000", "secret1").getOrThrow() }
        AuthSessionStore(context).saveSession(session.token, session.user)
        return session.token
    }

    /** The VIP route: signed in, and marked VIP by the test itself on the stand-in. */
    private fun vip() {
        login()
        server.setVip("13800000000", true, System.currentTimeMillis() + 86_400_000L)
    }

    /** The user's own model (the stand-in's OpenAI format) for every AI slot. */
    private fun ownModel() {
        val repo = ModelProfileRepository(context)
        val model = repo.saveModel(null, "own", ModelEndpointConfig(server.baseUrl(), "key", "own", SchemaSelection.CUSTOM, false))
        ModelSlot.values().forEach { repo.setSlotModel(it, model.id) }
    }

    /** The big voice button (its microphone icon) as the idle panel draws it. */
    private fun voiceButton(): PointF {
        draw()
        return icon(R.drawable.ic_mic)
    }

    /** Taps the voice button, waits for the microphone's PCM, taps it again. */
    private fun speak() {
        val button = voiceButton()
        tap(button)
        waitFor { service.audioBuffer.buffer.size() >= 6400 }
        tap(button)
    }

    /** Holds the voice button (a long press: polish), waits for the PCM, lets go. */
    private fun holdToPolish() {
        val button = voiceButton()
        press(button, 500)
        waitFor { service.audioBuffer.buffer.size() >= 6400 }
        release(button)
    }

    @Test
    fun holdSpaceDictationCommitsTheOfficialTranscription() {
        login()
        open(InputMode.PINYIN, bytes = 16000)
        val space = at("空格")
        press(space, 500)
        waitFor { service.dictationPartial == "识别 wav 16000 字节" }
        release(space)
        waitFor { edit.text.toString() == "识别 wav 16000 字节" && service.activeVoiceMode == null }
        assertTrue(server.lastBodies["/speech/transcribe"]!!.contains("\"format\":\"wav\""))
    }

    @Test
    fun officialSpeechNeedsTheLogin() {
        open(InputMode.VOICE)
        speak()
        waitFor { view.state is ErrorState }
        draw()
        assertTrue(drawn("语音识别失败：请先打开营销输入法登录，再使用默认语音识别"))
        assertTrue(server.lastBodies.isEmpty())
    }

    /** The user's own ASR endpoint at [url] (no login), then one tap-to-talk in the voice panel. */
    private fun speakToOwnAsr(url: (SpeechStandIn) -> String, expected: String) {
        val asr = SpeechStandIn.start()
        runBlocking {
            context.settingsDataStore.edit { it[stringPreferencesKey("asr_url")] = url(asr); it[stringPreferencesKey("asr_model")] = "whisper-1" }
        }
        open(InputMode.VOICE)
        service.container.dataStore.secretStore.putString("asr_api_key", "k")
        speak()
        waitFor { edit.text.toString() == expected }
        asr.close()
    }

    @Test
    fun ownSpeechEndpointUploadsTheWav() = speakToOwnAsr({ it.baseUrl() }, "自有识别 whisper-1 wav 6400 字节")

    @Test
    fun ownRealtimeEndpointStreamsThePcm() = speakToOwnAsr({ it.realtimeUrl() }, "实时识别 whisper-1 6400 字节")

    /** MiMo saved as the settings app saves it, at [url] (the stand-in's chat completions), then one tap-to-talk. */
    private fun speakToMimo(url: String) {
        open(InputMode.VOICE)
        val settings = service.container.dataStore
        runBlocking { settings.storeEndpoint(ModelEndpointConfig(url, "k", "mimo-v2.5-asr", SchemaSelection.XIAOMI_MIMO, false), SchemaSelection.XIAOMI_MIMO) }
        settings.secretStore.putString("asr_api_key", "k")
        speak()
    }

    @Test
    fun mimoSpeechSendsTheWavAsAChatCompletion() {
        speakToMimo(server.baseUrl() + "/")
        // The keyboard's punctuation turns the model name's "." into "。"; the text after it is the WAV's.
        waitFor { edit.text.toString() == "【mimo-v2。5-asr】识别 wav 6400 字节" }
        assertTrue(server.lastBodies["/chat/completions"]!!.contains("\"model\":\"mimo-v2.5-asr\""))
    }

    @Test
    fun mimoHttpErrorSaysMimoFailed() {
        speakToMimo(server.baseUrl().removeSuffix(StandInServer.PREFIX))
        waitFor { view.state is ErrorState }
        assertEquals("语音识别失败：MiMo ASR 请求失败（HTTP 404）", (view.state as ErrorState).message)
    }

    /** Tap to talk on an empty field: the text is typed out, and the panel becomes the input box showing it. */
    @Test
    fun voicePanelTypesTheTranscriptionOut() {
        login()
        // 历史记录 kept for a week (the settings' retention tabs): the dictation becomes a history row,
        // and a row older than a week goes.
        runBlocking { context.settingsDataStore.edit { it[stringPreferencesKey("candidate_retention")] = "WEEK" } }
        open(InputMode.VOICE)
        runBlocking { service.container.inputHistoryDao.insert(InputHistory(0, "dictation", "八天前", null, System.currentTimeMillis() - 8 * 86_400_000L)) }
        assertTrue(drawn("按下开始说话"))
        speak()
        waitFor { edit.text.toString() == "识别 wav 6400 字节" && service.activeVoiceMode == null }
        draw()
        assertTrue(drawn("识别 wav 6400 字节"))
        assertTrue(drawn("✨ 优化"))
        waitFor { runBlocking { service.container.inputHistoryDao.recent() }.map { it.content } == listOf("识别 wav 6400 字节") }
    }

    @Test
    fun longPressPolishesWithTheModel() {
        login()
        ownModel()
        open(InputMode.VOICE)
        holdToPolish()
        waitFor { edit.text.toString() == "【own】识别 wav 6400 字节" }
    }

    /** 优化表达: the deep polish (here for spelled letters) asks the model for categories and points only while the switch is on. */
    @Test
    fun optimizeExpressionSortsTheDeepPolishIntoPoints() {
        login()
        ownModel()
        val asr = SpeechStandIn.start()
        for (on in listOf(false, true)) {
            runBlocking {
                context.settingsDataStore.edit { it[stringPreferencesKey("asr_url")] = asr.baseUrl(); it[stringPreferencesKey("asr_model")] = "a b c"
                    it[SettingsJobs.OPTIMIZE_EXPRESSION] = on }
            }
            open(InputMode.VOICE)
            service.container.dataStore.secretStore.putString("asr_api_key", "k")
            server.lastBodies.clear()
            holdToPolish()
            waitFor { edit.text.startsWith("【own】") && service.activeVoiceMode == null }
            val body = server.lastBodies["/chat/completions"]!!
            assertTrue(body.contains("\"stream\":true"))
            assertEquals(on, body.contains("分类、分点"))
        }
        asr.close()
    }

    @Test
    fun vipPolishesWithTheOfficialModel() {
        vip()
        open(InputMode.VOICE)
        holdToPolish()
        waitFor { edit.text.toString() == "【superSpeak-1】识别 wav 6400 字节" }
    }

    @Test
    fun slowModelGivesTheLocalPolish() {
        login()
        val slow = SpeechStandIn.start()
        val repo = ModelProfileRepository(context)
        repo.setSlotModel(ModelSlot.SUPER_SPEAK, repo.saveModel(null, "slow", ModelEndpointConfig(slow.baseUrl(), "key", "slow", SchemaSelection.CUSTOM, false)).id)
        open(InputMode.VOICE)
        holdToPolish()
        waitFor { edit.text.toString() == "识别 wav 6400 字节。" }
        slow.close()
    }

    /** Holding the 帮你说 box's space dictates; dragged up into the drawn 英语（美国） band, the words come out in English. */
    @Test
    fun swipeUpTranslatesTheHeldSpace() {
        login()
        ownModel()
        open(InputMode.VOICE, "你好")
        val space = at("营销输入法")
        press(space, 800)
        waitFor { service.audioBuffer.buffer.size() >= 6400 }
        draw()
        val band = at("英语（美国）")
        move(band)
        release(band)
        waitFor { edit.text.length > 2 && service.activeVoiceMode == null }
        assertEquals("你好【own】识别 wav 6400 字节", edit.text.toString())
        assertTrue(server.lastBodies["/chat/completions"]!!.contains("英语"))
    }

    @Test
    fun recordingStopsAtNinetySeconds() {
        login()
        open(InputMode.VOICE, bytes = 3_000_000)
        val button = voiceButton()
        tap(button)
        waitFor { !service.recorder.recording.get() }
        tap(button)
        waitFor { view.state is ErrorState }
        assertEquals("录音时间过长，请缩短到 90 秒以内", (view.state as ErrorState).message)
        assertTrue(server.lastBodies.keys.none { it.startsWith("/speech") })
    }

    @Test
    fun silenceIsNotSent() {
        login()
        open(InputMode.VOICE, bytes = 0)
        val button = voiceButton()
        tap(button)
        tap(button)
        waitFor { view.state is ErrorState }
        assertEquals("没有采集到语音，请重试", (view.state as ErrorState).message)
    }

    @Test
    fun cancelDropsTheRecording() {
        login()
        open(InputMode.VOICE)
        tap(voiceButton())
        waitFor { service.audioBuffer.buffer.size() >= 6400 }
        draw()
        tap(icon(R.drawable.ic_close_small))
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(3) }
        assertEquals("", edit.text.toString())
        assertTrue(server.lastBodies.keys.none { it.startsWith("/speech") })
    }

    /** Unpaid and without a model of one's own, a polish shows the setup card; 订阅套餐 opens the plans. */
    @Test
    fun withoutVipOrOwnModelTheSetupCardShowsAndNoModelIsCalled() {
        login()
        open(InputMode.VOICE)
        holdToPolish()
        waitFor { service.aiGuide != null }
        draw()
        assertTrue(drawn("AI 功能还未开通"))
        assertTrue(drawn("请开通 VIP，或在 App「模型配置」中配置自己的文本模型参数"))
        tap("订阅套餐")
        val started = shadowOf(context).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals("SUBSCRIPTION", started.getStringExtra("ai_setup"))
        assertFalse(drawn("AI 功能还未开通"))
        assertTrue(server.lastBodies.keys.none { it.startsWith("/text") || it.endsWith("completions") })
    }

    /** The 帮你说 box shows the field; a tap in it moves the cursor; ✨ 优化, then 全文 › and 使用 put the polish in place. */
    @Test
    fun sparklePolishReplacesTheTypedText() {
        ownModel()
        val text = "今天天气不错，我们下午三点在公司楼下的咖啡馆见面，顺便把合同的细节再过一遍，价格和交期也要再确认一下，你看行吗？"
        open(InputMode.VOICE, text)
        // The box is scrolled to the cursor at the end; a tap at the start of its first shown line puts the cursor there.
        val line = texts.first { it.first.length > 4 && text.contains(it.first) }
        tap(line.second)
        assertEquals(text.indexOf(line.first), edit.selectionStart)
        tap("✨ 优化")
        waitFor { view.polishResults.isNotEmpty() }
        draw()
        tap("全文 ›")
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("【own】$text", shadowOf(dialog).message.toString())
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("【own】$text", edit.text.toString())
    }

    @Test
    fun relationChipPromptIsTheSystemPrompt() {
        ownModel()
        open(InputMode.VOICE, "今天天气不错")
        tap("商务")
        tap("✨ 优化")
        waitFor { view.polishResults.isNotEmpty() }
        assertTrue(server.lastBodies["/chat/completions"]!!.contains("对方是工作伙伴或客户"))
        draw()
        tap(icon(R.drawable.ic_close_small))
        assertTrue(service.polishOptions.isEmpty())
        assertEquals("今天天气不错", edit.text.toString())
    }

    /** The relation chips past the card's edge come into reach by dragging the strip. */
    @Test
    fun relationStripDragsToItsLastChip() {
        open(InputMode.VOICE, "今天天气不错")
        assertTrue(at("其他").x > view.width)
        val from = at("商务")
        press(from)
        move(PointF(from.x - view.width / 2, from.y))
        release(PointF(from.x - view.width / 2, from.y))
        assertTrue(at("其他").x < view.width)
        tap("其他")
        assertEquals("其他", view.selectedStyle)
    }

    /** 粘贴并生成回复, 重新生成 (the same message again), then 全文 › shows the reply whole and the top bar inserts it. */
    @Test
    fun clipboardMessageGetsReplySuggestions() {
        ownModel()
        runBlocking { context.settingsDataStore.edit { it[stringPreferencesKey("reply_prompt")] = "以店长的口吻回复。" } }
        val message = "明天见，记得把上次说的那几款新品的报价单、样品照片和售后政策都带上，我们老板也会一起过来看看，顺便聊聊下个季度的合作"
        open(InputMode.ASK)
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("m", message))
        tap("粘贴并生成回复")
        waitFor { view.suggestions.isNotEmpty() }
        assertEquals(listOf("【own】$message"), view.suggestions)
        assertTrue(server.lastBodies["/chat/completions"]!!.contains("以店长的口吻回复。"))
        edit.setText("草稿")
        draw()
        tap("重新生成")
        waitFor { !service.replyLoading && view.suggestions.isNotEmpty() }
        assertTrue(server.lastBodies["/chat/completions"]!!.contains("报价单"))
        assertFalse(server.lastBodies["/chat/completions"]!!.contains("草稿"))
        draw()
        tap("全文 ›")
        draw()
        assertTrue(drawn("TA说"))
        edit.setText("")
        tap(icon(R.drawable.ic_shift))
        assertEquals("【own】$message", edit.text.toString())
    }

    /**
     * The knowledge base and client picked on the 帮你回 card reach the reply (VIP route): the
     * client, the matching current document, the client's material and analysis, the goal's guidance.
     */
    @Test
    fun pickedKnowledgeAndClientGoIntoTheReplyPrompt() {
        vip()
        val repo = SalesRepository(context)
        repo.saveProducts(arrayListOf(Product("p1", "CRM")))
        // The expired one matches the message better and is still left out.
        repo.saveDocuments(arrayListOf(Document("d2", "p1", "月费多少", "旧价八十元", true, true, "2020-01-01"), Document("d1", "p1", "报价", "月费九十九元", true, true, "")))
        val client = ClientRecord("c1", "张三", "p1", "需求沟通", "要报表", "", "", "", "", "", "", "", "")
        repo.saveCustomers(arrayListOf(client))
        val material = CustomerMaterial("m1", "c1", "通话记录", "预算十万", "手工录入", true)
        CustomerStore(context).saveMaterials(arrayListOf(material))
        CustomerStore(context).prefs.edit().putString("analysis_c1", "{\"text\":\"偏好简洁\",\"fingerprint\":\"${customerFingerprint(client, listOf(material))}\",\"createdAt\":1}").commit()
        open(InputMode.ASK)
        tap("未选择知识库 ▾")
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        draw()
        tap("未选择客户 ▾")
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        draw()
        assertTrue(drawn("张三 ▾"))
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("m", "请问月费多少"))
        tap("粘贴并生成回复")
        waitFor { view.suggestions.isNotEmpty() }
        val body = server.lastBodies["/text/reply/chat/completions"]!!
        listOf("客户：张三（需求沟通，要报表）", "产品：CRM", "客户沟通偏好：偏好简洁", "按用户原意沟通", "[知识库：CRM · 本地摘录 · 报价] 月费九十九元", "[客户资料：张三 · 通话记录] 预算十万")
            .forEach { assertTrue(it, body.contains(it)) }
        assertFalse(body.contains("旧价八十元"))
    }

    @Test
    fun emptyClipboardAsksForAMessage() {
        ownModel()
        open(InputMode.ASK)
        tap("粘贴并生成回复")
        assertTrue(drawn("剪贴板暂无内容，请先复制对方的消息"))
        assertTrue(server.lastBodies.isEmpty())
    }

    /**
     * With a reply in the field, 帮你回 shows 按下发出指令: on the VIP route a spoken question's answer
     * streams in (drawn as it comes, on the main thread) and the top bar inserts it.
     */
    @Test
    fun askModeAnswersTheSpokenQuestion() {
        vip()
        open(InputMode.ASK, "好的。")
        assertTrue(drawn("按下发出指令"))
        speak()
        waitFor { view.currentItem is AskMode && !(view.currentItem as AskMode).streaming }
        draw()
        assertTrue(server.lastBodies["/text/reply/chat/completions"]!!.contains("\"stream\":true"))
        assertTrue(drawn("识别 wav 6400 字节") && drawn("【replySuggestions-1】识别"))
        tap(icon(R.drawable.ic_shift))
        assertEquals("好的。【replySuggestions-1】识别 wav 6400 字节", edit.text.toString())
    }

    @Test
    fun aiWritingPolishesTheWholeField() {
        ownModel()
        open(InputMode.PINYIN, "第一段\n第二段")
        var error: String? = "pending"
        service.serviceScope.launch { error = service.applyAiWriting(AiWritingMode.POLISH, ContentScope.PARAGRAPH) }
        waitFor { error != "pending" }
        assertEquals("第一段\n【own】第二段", edit.text.toString())
        assertTrue(server.lastBodies["/chat/completions"]!!.contains("润色"))
    }

    /** 参考资料 on the polish card opens the image picker; the photo it sends back gets replies in 帮你回. */
    @Test
    fun referencesOpenThePickerWhosePhotoGetsReplies() {
        ownModel()
        open(InputMode.VOICE, "今天天气不错")
        tap("✨ 优化")
        waitFor { view.polishResults.isNotEmpty() }
        draw()
        tap("参考资料")
        assertEquals(ImagePickerActivity::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
        val file = File(context.cacheDir, "chat.png")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // What the picker does with the photo tapped (ImagePickerActivityTest): the Uri, then its broadcast.
        WeikeInputMethodService.pendingImageUri = Uri.fromFile(file)
        context.sendBroadcast(Intent("com.weike.ime.action.IMAGE_PICKED").setPackage(context.packageName))
        waitFor { view.suggestions.size == 3 }
        assertEquals(InputMode.ASK, service.mode)
        assertTrue((view.suggestions[0] as String).startsWith("稳妥："))
    }

    /** On an empty field 帮你说 shows 发送 (the field's action) and @. */
    @Test
    fun sendAndAtInTheVoicePanel() {
        open(InputMode.VOICE, imeOptions = EditorInfo.IME_ACTION_SEND, singleLine = true)
        var action = -1
        edit.setOnEditorActionListener { _, id, _ -> action = id; true }
        tap("发送")
        assertEquals(EditorInfo.IME_ACTION_SEND, action)
        tap(icon(R.drawable.ic_voice_corner))
        assertEquals("@", edit.text.toString())
    }

    // ---- the writing style saved for the field's app ----

    /** 应用文风: ✨ 优化 in an app with a saved style asks the model for that style. */
    @Test
    fun polishUsesTheStyleSavedForTheApp() {
        ownModel()
        runBlocking { context.settingsDataStore.edit { it[app.ime.ui.SettingsStore.APP_STYLES] = "com.example.chat=FORMAL" } }
        open(InputMode.VOICE, "今天天气不错")
        service.currentInputEditorInfo.packageName = "com.example.chat"
        service.onStartInputView(service.currentInputEditorInfo, true)
        waitFor { service.style == app.assistant2.AppStyleEntry.FORMAL }
        draw()
        tap("✨ 优化")
        waitFor { view.polishResults.isNotEmpty() }
        assertTrue(server.lastBodies["/chat/completions"]!!.contains("风格：正式"))
        draw()
        tap("【own】今天天气不错")
        assertEquals("【own】今天天气不错", edit.text.toString())
    }
}
