package com.weike.ime.ime

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.net.Uri
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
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
import app.keyboard.KeyboardActionSupplier
import app.keyboard.KeyboardView
import app.keyboard.applyAiWriting
import app.standin.SpeechStandIn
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

    /** Opens the keyboard on an EditText holding [text]; the microphone plays 6,400 bytes of PCM. */
    private fun open(mode: InputMode, text: String = "", bytes: Int = 6400) {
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
        edit = EditText(activity).apply { setText(text); setSelection(text.length) }
        activity.setContentView(edit)
        val info = EditorInfo()
        val connection = edit.onCreateInputConnection(info)
        view = service.onCreateInputView() as KeyboardView
        (service.onCreateInputMethodInterface() as InputMethod).startInput(connection, info)
        service.onStartInputView(info, false)
        service.selectMode(mode)
    }

    /** Lays the keyboard out and draws it, as the window would. */
    private fun draw() {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 1080, view.measuredHeight)
        view.draw(Canvas(Bitmap.createBitmap(1080, view.measuredHeight, Bitmap.Config.ARGB_8888)))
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

    /** The user's own model (the stand-in's OpenAI format) for every AI slot. */
    private fun ownModel() {
        val repo = ModelProfileRepository(context)
        val model = repo.saveModel(null, "own", ModelEndpointConfig(server.baseUrl(), "key", "own", SchemaSelection.CUSTOM, false))
        ModelSlot.values().forEach { repo.setSlotModel(it, model.id) }
    }

    /** The view's voice actions (KeyboardActionSupplier): 23 press, 18 long press, 22 release, 27 dictation. */
    private fun act(id: Int) = KeyboardActionSupplier(view, id).invoke()

    /** Presses the voice button, waits for the microphone's PCM, releases. */
    private fun speak(press: Int = 23, release: Int = 22) {
        act(press)
        waitFor { service.audioBuffer.buffer.size() >= 6400 }
        act(release)
    }

    @Test
    fun holdSpaceDictationCommitsTheOfficialTranscription() {
        login()
        open(InputMode.PINYIN, bytes = 16000)
        act(27)
        waitFor { service.dictationPartial == "识别 wav 16000 字节" }
        act(27)
        waitFor { edit.text.toString() == "识别 wav 16000 字节" && service.activeVoiceMode == null }
        assertTrue(server.lastBodies["/speech/transcribe"]!!.contains("\"format\":\"wav\""))
    }

    @Test
    fun officialSpeechNeedsTheLogin() {
        open(InputMode.VOICE)
        speak()
        waitFor { view.state is ErrorState }
        draw()
        assertEquals("语音识别失败：请先打开营销输入法登录，再使用默认语音识别", (view.state as ErrorState).message)
        assertTrue(server.lastBodies.isEmpty())
    }

    /** The user's own ASR endpoint at [url] (no login), then one press in the voice panel. */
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

    /** MiMo saved as the settings app saves it, at [url] (the stand-in's chat completions), then one press. */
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

    @Test
    fun voicePanelTypesTheTranscriptionOut() {
        login()
        // 历史记录 kept for a week (the settings' retention tabs): the dictation becomes a history row,
        // and a row older than a week goes.
        runBlocking { context.settingsDataStore.edit { it[stringPreferencesKey("candidate_retention")] = "WEEK" } }
        open(InputMode.VOICE, "你好")
        runBlocking { service.container.inputHistoryDao.insert(InputHistory(0, "dictation", "八天前", null, System.currentTimeMillis() - 8 * 86_400_000L)) }
        speak()
        waitFor { edit.text.toString() == "你好识别 wav 6400 字节" }
        waitFor { runBlocking { service.container.inputHistoryDao.recent() }.map { it.content } == listOf("识别 wav 6400 字节") }
    }

    @Test
    fun longPressPolishesWithTheModel() {
        login()
        ownModel()
        open(InputMode.VOICE)
        speak(18)
        waitFor { edit.text.toString() == "【own】识别 wav 6400 字节" }
    }

    @Test
    fun vipPolishesWithTheOfficialModel() {
        login()
        server.setVip("13800000000", true, System.currentTimeMillis() + 86_400_000L)
        open(InputMode.VOICE)
        speak(18)
        waitFor { edit.text.toString() == "【superSpeak-1】识别 wav 6400 字节" }
    }

    @Test
    fun slowModelGivesTheLocalPolish() {
        login()
        val slow = SpeechStandIn.start()
        val repo = ModelProfileRepository(context)
        repo.setSlotModel(ModelSlot.SUPER_SPEAK, repo.saveModel(null, "slow", ModelEndpointConfig(slow.baseUrl(), "key", "slow", SchemaSelection.CUSTOM, false)).id)
        open(InputMode.VOICE)
        speak(18)
        waitFor { edit.text.toString() == "识别 wav 6400 字节。" }
        slow.close()
    }

    @Test
    fun swipeUpTranslates() {
        login()
        ownModel()
        open(InputMode.VOICE)
        service.setLongPressTranslation(true)
        speak(18)
        waitFor { edit.text.isNotEmpty() && service.activeVoiceMode == null }
        assertEquals("【own】识别 wav 6400 字节", edit.text.toString())
        assertTrue(server.lastBodies["/chat/completions"]!!.contains("英语"))
    }

    @Test
    fun recordingStopsAtNinetySeconds() {
        login()
        open(InputMode.VOICE, bytes = 3_000_000)
        service.toggleVoice()
        draw()
        waitFor { !service.recorder.recording.get() }
        service.toggleVoice()
        waitFor { view.state is ErrorState }
        assertEquals("录音时间过长，请缩短到 90 秒以内", (view.state as ErrorState).message)
        assertTrue(server.lastBodies.keys.none { it.startsWith("/speech") })
    }

    @Test
    fun silenceIsNotSent() {
        login()
        open(InputMode.VOICE, bytes = 0)
        service.toggleVoice()
        service.toggleVoice()
        waitFor { view.state is ErrorState }
        assertEquals("没有采集到语音，请重试", (view.state as ErrorState).message)
    }

    @Test
    fun cancelDropsTheRecording() {
        login()
        open(InputMode.VOICE)
        service.toggleVoice()
        waitFor { service.audioBuffer.buffer.size() >= 6400 }
        act(14)
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(3) }
        assertEquals("", edit.text.toString())
        assertTrue(server.lastBodies.keys.none { it.startsWith("/speech") })
    }

    @Test
    fun withoutVipOrOwnModelTheSetupCardShowsAndNoModelIsCalled() {
        login()
        open(InputMode.VOICE)
        speak(18)
        waitFor { service.aiGuide != null }
        assertEquals("msg|请开通 VIP，或在 App「模型配置」中配置自己的文本模型参数", view.activeMode)
        assertTrue(server.lastBodies.keys.none { it.startsWith("/text") || it.endsWith("completions") })
    }

    @Test
    fun sparklePolishReplacesTheTypedText() {
        ownModel()
        open(InputMode.VOICE, "今天天气不错")
        act(15)
        waitFor { view.polishResults.isNotEmpty() }
        draw()
        service.selectPolishOption(view.polishResults[0] as String)
        assertEquals("【own】今天天气不错", edit.text.toString())
    }

    @Test
    fun relationChipPromptIsTheSystemPrompt() {
        ownModel()
        open(InputMode.VOICE, "今天天气不错")
        service.setPolishRelation("商务")
        act(15)
        waitFor { view.polishResults.isNotEmpty() }
        assertTrue(server.lastBodies["/chat/completions"]!!.contains("对方是工作伙伴或客户"))
    }

    @Test
    fun clipboardMessageGetsReplySuggestions() {
        ownModel()
        runBlocking { context.settingsDataStore.edit { it[stringPreferencesKey("reply_prompt")] = "以店长的口吻回复。" } }
        open(InputMode.ASK)
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("m", "明天见"))
        act(3)
        waitFor { view.suggestions.isNotEmpty() }
        assertEquals(listOf("【own】明天见"), view.suggestions)
        assertTrue(server.lastBodies["/chat/completions"]!!.contains("以店长的口吻回复。"))
        draw()
        assertEquals("明天见", view.pendingMessage)
    }

    @Test
    fun pickedCustomerGoesIntoTheReplyPrompt() {
        ownModel()
        SalesRepository(context).saveCustomers(arrayListOf(ClientRecord("c1", "张三", "", "初次接触", "想换车", "", "", "", "", "", "", "", "")))
        open(InputMode.ASK)
        act(17)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        assertEquals("张三", view.pendingText)
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("m", "在吗"))
        service.analyzeClipboardReply()
        waitFor { view.suggestions.isNotEmpty() }
        assertTrue(server.lastBodies["/chat/completions"]!!.contains("客户：张三（初次接触，想换车）"))
    }

    /** The picked knowledge base and client reach the reply: the matching current document, the client's material and analysis, the goal's guidance. */
    @Test
    fun pickedKnowledgeAndClientMaterialsGoIntoTheReplyPrompt() {
        ownModel()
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
        act(16)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        act(17)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("m", "请问月费多少"))
        service.analyzeClipboardReply()
        waitFor { view.suggestions.isNotEmpty() }
        val body = server.lastBodies["/chat/completions"]!!
        listOf("客户：张三（需求沟通，要报表）", "产品：CRM", "客户沟通偏好：偏好简洁", "按用户原意沟通", "[知识库：CRM · 本地摘录 · 报价] 月费九十九元", "[客户资料：张三 · 通话记录] 预算十万")
            .forEach { assertTrue(it, body.contains(it)) }
        assertFalse(body.contains("旧价八十元"))
    }

    @Test
    fun emptyClipboardAsksForAMessage() {
        ownModel()
        open(InputMode.ASK)
        service.analyzeClipboardReply()
        assertEquals("剪贴板暂无内容，请先复制对方的消息", (view.state as ErrorState).message)
        assertTrue(server.lastBodies.isEmpty())
    }

    @Test
    fun askModeAnswersTheSpokenQuestion() {
        login()
        ownModel()
        open(InputMode.ASK)
        speak()
        waitFor { view.currentItem is AskMode && !(view.currentItem as AskMode).streaming }
        draw()
        assertTrue(server.lastBodies["/chat/completions"]!!.contains("\"stream\":true"))
        service.insertAnswer()
        assertEquals("【own】识别 wav 6400 字节", edit.text.toString())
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

    @Test
    fun pickedImageGetsRepliesInAsk() {
        ownModel()
        open(InputMode.VOICE)
        val file = File(context.cacheDir, "chat.png")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        service.actionReceiver.onReceive(context, Intent("com.weike.ime.action.IMAGE_PICKED").setData(Uri.fromFile(file)))
        waitFor { view.suggestions.size == 3 }
        assertEquals(InputMode.ASK, service.mode)
        assertTrue((view.suggestions[0] as String).startsWith("稳妥："))
    }

    @Test
    fun atKeyInsertsAt() {
        open(InputMode.VOICE)
        act(20)
        assertEquals("@", edit.text.toString())
    }

    // ---- the writing style saved for the field's app (issue 18) ----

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
        val polish = view.candidates3.map { it as app.keyboard.TouchTarget }.first {
            it.action.javaClass.simpleName == "KeyboardAction" && org.robolectric.util.ReflectionHelpers.getField<KeyboardActionSupplier>(it.action, "action").mode == 15
        }
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, polish.box.centerX(), polish.box.centerY(), 0))
        }
        waitFor { view.polishResults.isNotEmpty() }
        assertTrue(server.lastBodies["/chat/completions"]!!.contains("风格：正式"))
        service.selectPolishOption(view.polishResults[0] as String)
        assertEquals("【own】今天天气不错", edit.text.toString())
    }
}
