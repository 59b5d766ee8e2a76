/*
 * Drives MainActivity's account, subscription, prompt, model and dictionary pages under
 * Robolectric by tapping views found by their visible text. The server is started from
 * ApiUrls.BASE_PROPERTY when the test class is instantiated and closed after each test. Views are
 * searched in a showing dialog's window before the activity's window, so a dialog's labels win
 * over the same text behind it. Asynchronous results are awaited with waitFor, which polls a
 * condition between looper drains. Outcomes are then read from toasts, the current page, stored
 * preferences, the billing API and the server itself.
 */
package com.weike.ime

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.api.ApiUrls
import app.assistant2.AppSettings
import app.ime.ui.SettingsPage
import app.standin.StandInServer
import com.weike.ime.data.LexiconDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Account, subscription and prompt jobs of the settings app against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MainActivityAccountTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own server; stop closes it.
     */
    private val server = StandInServer.startFor(ApiUrls.BASE_PROPERTY)
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // Resets the static database instance before each activity is built, because a static
        // field outlives the previous test's activity.
        LexiconDatabase.instance = null
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        idle()
    }

    @After
    fun stop() = server.close()

    /**
     * Four rounds of draining the main looper with a 15 ms sleep after each, so work on other
     * threads can finish and its posts run in the next round.
     */
    private fun idle() = repeat(4) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(15)
    }

    /**
     * Polls up to 300 times with an idle, about 60 ms of sleep, between polls and returns at the
     * first true; if none holds, the closing assertTrue fails the test.
     */
    private fun waitFor(check: () -> Boolean) {
        repeat(300) {
            if (check()) return
            idle()
        }
        assertTrue(check())
    }

    /**
     * Depth-first list of the root and every descendant, each parent before its children.
     */
    private fun all(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { all(root.getChildAt(it)) } else emptyList()

    /**
     * Only a dialog that is still showing counts, and its views come first, so index 0 in texts
     * prefers a dialog's label over the activity's.
     */
    private fun views(): List<View> = listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)
        .flatMap { all(it) } + all(activity.window.decorView)

    /**
     * Matches the whole text exactly, not a prefix or substring.
     */
    private fun texts(text: String) = views().filter { it is TextView && it.text.toString() == text }

    private fun shows(text: String) = texts(text).isNotEmpty()

    /**
     * Starts at the index-th exact match and climbs parents until one has a click listener, since
     * labels are often plain text inside a clickable row; no match throws on the index, and no
     * clickable ancestor throws at v!!.
     */
    private fun tap(text: String, index: Int = 0) {
        var v: View? = texts(text)[index]
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        idle()
    }

    /**
     * Sets the first EditText whose hint equals the given hint; throws NoSuchElementException when
     * none matches.
     */
    private fun type(hint: String, text: String) =
        (views().first { it is EditText && it.hint?.toString() == hint } as EditText).setText(text)

    /**
     * Registers a new account with a fixed password through the profile page, then waits until a
     * token is stored.
     */
    private fun login(phone: String) {
        tap("我的")
        tap("点击登录或注册")
        tap("没有账号？去注册")
        type("手机号", phone)
        type("密码", "secret123")
        tap("注册并登录")
        waitFor { activity.container.preferences.getToken() != null }
        idle()
    }

    @Test
    fun loginChecksPhoneAndPassword() {
        // The first number fails the 11-digit phone check and the second try fails the 8-character
        // password check; only the third try reaches the server, which knows no such account, so
        // no token is stored.
        tap("我的")
        tap("点击登录或注册")
        type("手机号", "23800000000")
        type("密码", "secret123")
        tap("登录")
        assertTrue(shows("请输入正确的 11 位手机号"))
        type("手机号", "13800000000")
        type("密码", "short")
        tap("登录")
        assertTrue(shows("密码至少 8 位"))
        type("密码", "secret123")
        tap("登录")
        waitFor { shows("手机号或密码错误") }
        assertNull(activity.container.preferences.getToken())
    }

    @Test
    fun registerThenLogOut() {
        login("13800000001")
        // The number is shown masked: first three and last four digits kept, e.g. 13800000001
        // becomes 138****0001, and that label is also the row to tap.
        assertEquals("已登录 138****0001", ShadowToast.getTextOfLatestToast())
        assertEquals(SettingsPage.PROFILE, activity.currentPage)
        tap("138****0001")
        tap("退出登录")
        waitFor { activity.container.preferences.getToken() == null && ShadowToast.getTextOfLatestToast() == "已退出登录" }
        assertTrue(shows("点击登录或注册"))
    }

    @Test
    fun buyingSignedOutAsksToLogIn() {
        tap("我的")
        tap("订阅套餐")
        waitFor { shows("月度会员") }
        tap("支付宝开通")
        // Without a token no order starts; a toast asks to log in and a login form is shown
        // instead.
        assertEquals("请先登录后再购买", ShadowToast.getTextOfLatestToast())
        assertTrue(shows("注册并登录") || shows("登录"))
    }

    @Test
    fun orderStaysUnpaidUntilTheServerSaysPaid() {
        // Follows one order: confirmation, browser to the payment page, a query while unpaid that
        // keeps it pending, then a server-side mark as paid and a query that clears it.
        login("13800000002")
        tap("订阅套餐")
        waitFor { shows("还没有生效的套餐") && shows("月度会员") }
        tap("支付宝开通")
        // CandidateAction 5: the confirmation sheet first, then 确认并支付 ¥… starts the order.
        assertTrue(shows("确认开通"))
        views().first { it is TextView && it.text.startsWith("确认并支付") }.performClick()
        waitFor { shows("待确认") }
        val pending = activity.pendingPurchase()!!
        // The payment page is opened as an Intent whose data is the server base URL plus /pay/
        // plus the order id.
        assertEquals(server.baseUrl() + "/pay/" + pending.orderId, shadowOf(activity).nextStartedActivity.dataString)
        tap("查询结果")
        waitFor { shows("尚未确认付款。已付款请稍候，也可点击「查询结果」。") }
        // Asks the billing API directly that the unpaid order has not made the subscription
        // active.
        assertFalse(runBlocking { activity.billingApi.getSubscription(activity.container.preferences.getToken()!!) }.getOrThrow().active)
        server.markPaid(pending.orderId)
        tap("查询结果")
        waitFor { ShadowToast.getTextOfLatestToast() == "已开通" && activity.pendingPurchase() == null }
        // Waits for a second view showing the plan name once the plan is active.
        waitFor { texts("月度会员").size >= 2 }
        activity.showPage(SettingsPage.PROFILE)
        // Only the prefix and suffix are checked, so the end date itself can be any value.
        waitFor { views().any { it is TextView && it.text.startsWith("月度会员 · ") && it.text.endsWith(" 到期") } }
    }

    /**
     * Saves a pending purchase whose order id "gone" the server never issued, opens the
     * subscription page and queries it; the outcome depends on the stored session.
     */
    private fun queryKeptOrder() {
        val plan = app.api.SubscriptionPlan("monthly", "月度会员", "", 30, 100L, 0, 0)
        activity.container.cacheManager.savePendingPurchase(app.assistant2.PendingPurchase("u", "r", plan, "gone", "", "k"))
        activity.showPage(SettingsPage.SUBSCRIPTION)
        tap("查询结果")
    }

    @Test
    fun unknownOrderIsDropped() {
        login("13800000003")
        queryKeptOrder()
        // The server has no such order, so the pending purchase is dropped and a toast asks to buy
        // again.
        waitFor { ShadowToast.getTextOfLatestToast() == "订单不存在，请重新购买" && activity.pendingPurchase() == null }
    }

    @Test
    fun expiredLoginKeepsTheOrder() {
        // A session token the server never issued, so the query is refused as an expired login.
        activity.container.preferences.saveSession("stale", app.api.AppUser("u", "13800000004", 0L, 0L))
        queryKeptOrder()
        waitFor { ShadowToast.getTextOfLatestToast() == "登录已过期，请重新登录后查询订单" }
        // The refused query must leave the pending order in place so it can be queried after
        // logging in again.
        assertEquals("gone", activity.pendingPurchase()?.orderId)
    }

    @Test
    fun officialModelsLeadToPlans() {
        // The cloud model page links straight to the subscription page.
        tap("配置AI大模型")
        tap("查看订阅套餐")
        assertEquals(SettingsPage.SUBSCRIPTION, activity.currentPage)
    }

    @Test
    fun updateCheckShowsTheNewerRelease() {
        tap("我的")
        tap("检查更新")
        // The test expects the server's release to read 0.1.37; the download button opens a URL
        // ending in /download/40 and closes the dialog.
        waitFor { views().any { it is TextView && it.text.contains("新版本 0.1.37") } }
        tap("前往浏览器下载")
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.endsWith("/download/40"))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun displayNameAtMostForty() {
        login("13800000003")
        tap("关于我们")
        tap("版本信息")
        // 41 characters, one over the limit of 40; the save is refused with a message and nothing
        // is written under "nickname_" plus the user id.
        type("显示名称", "名".repeat(41))
        tap("保存")
        assertTrue(shows("显示名称最多 40 字"))
        assertNull(activity.container.dataStore.prefs.getString("nickname_" + activity.container.preferences.getUser()!!.id, null))
        type("显示名称", "小王")
        tap("保存")
        val user = activity.container.preferences.getUser()!!
        // The nickname is stored in the plain preferences under "nickname_" plus the user id, not
        // on the user object.
        assertEquals("小王", activity.container.dataStore.prefs.getString("nickname_" + user.id, null))
    }

    @Test
    fun replyPromptSavedAndRestored() {
        tap("配置AI大模型")
        val field = views().first { it is EditText && it.hint?.toString() == "输入帮你回的系统提示词" } as EditText
        // Waits until the field holds the stored prompt, so the setText below is not replaced by a
        // late load.
        waitFor { field.text.toString() == runBlocking { activity.container.dataStore.saveInputFlow.first() } }
        field.setText("像老朋友一样回复")
        tap("保存提示词", 0)
        waitFor { ShadowToast.getTextOfLatestToast() == "帮你回提示词已保存" }
        assertEquals("像老朋友一样回复", runBlocking { activity.container.dataStore.saveInputFlow.first() })
        tap("恢复默认", 0)
        // Only the field is checked here; restoring the default does not have to write the store
        // at once.
        assertEquals(AppSettings.DEFAULT_INPUT_TEXT, field.text.toString())
    }

    @Test
    fun relationPromptPerRelation() {
        tap("配置AI大模型")
        // Taps the first relation's label, then 朋友, to switch the editor to that relation.
        tap(AppSettings.RELATIONS[0])
        tap("朋友")
        val field = views().first { it is EditText && it.hint?.toString() == "输入该关系的系统提示词" } as EditText
        // The editor starts from the built-in prompt for that relation.
        assertEquals(AppSettings.RELATION_PROMPTS["朋友"], field.text.toString())
        field.setText("朋友之间随意一点")
        tap("保存当前关系")
        waitFor { ShadowToast.getTextOfLatestToast() == "朋友 提示词已保存" }
        // Saved prompts are one map keyed by relation name.
        assertEquals("朋友之间随意一点", runBlocking { activity.container.dataStore.savePromptFlow.first() }["朋友"])
    }

    private fun openCustomModels() {
        tap("配置AI大模型")
        tap("不想订阅？使用自定义模型")
        // Either label means the page has loaded; the extra idle lets remaining posts run before
        // typing.
        waitFor { shows("读取模型") || shows("自定义模型") }
        idle()
    }

    @Test
    fun customModelSavedTestedAndDeleted() {
        openCustomModels()
        // The endpoint is the server's /v1 path, so both 测试 and 读取模型 call the server.
        type("接口地址，如 https://api.example.com/v1", server.baseUrl() + "/v1")
        type("API Key", "sk-test")
        type("模型名称", "gpt-test")
        tap("测试")
        waitFor { ShadowToast.getTextOfLatestToast() == "连接成功" }
        tap("保存")
        waitFor { ShadowToast.getTextOfLatestToast() == "模型已保存" }
        val repository = activity.container.dataStore.modelProfiles
        val saved = repository.loadAll().single()
        // Saving also assigns the new profile to the REPLY slot.
        assertEquals(saved.id, repository.getSlotModelId(app.assistant2.ModelSlot.REPLY))
        tap("不想订阅？使用自定义模型")
        // The saved profile is listed as 自定义 · plus its model name.
        waitFor { shows("自定义 · gpt-test") }
        tap("自定义 · gpt-test")
        tap("删除模型")
        tap("确认删除")
        assertEquals("模型已删除", ShadowToast.getTextOfLatestToast())
        assertTrue(repository.loadAll().isEmpty())
    }

    @Test
    fun modelListReadIntoForm() {
        openCustomModels()
        type("接口地址，如 https://api.example.com/v1", server.baseUrl() + "/v1")
        type("API Key", "sk-test")
        type("模型名称", "gpt-listed")
        tap("测试")
        waitFor { ShadowToast.getTextOfLatestToast() == "连接成功" }
        // Clears the model name so that only picking from the fetched list can fill it back.
        type("模型名称", "")
        tap("读取模型")
        waitFor { shows("gpt-listed") }
        tap("gpt-listed")
        assertTrue(views().any { it is EditText && it.hint == "模型名称" && it.text.toString() == "gpt-listed" })
    }

    @Test
    fun overlongKeyIsRefused() {
        openCustomModels()
        type("接口地址，如 https://api.example.com/v1", server.baseUrl() + "/v1")
        // A 513-character key is refused with a format toast, read right after the tap without
        // waitFor.
        type("API Key", "k".repeat(513))
        tap("读取模型")
        assertEquals("接口密钥格式无效", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun asrKeySaved() {
        openCustomModels()
        tap("ASR 模型")
        type("输入小米 MiMo API Key", "mimo-key")
        // Picks the last 保存 in view order, since this page shows more than one.
        tap("保存", texts("保存").size - 1)
        waitFor { ShadowToast.getTextOfLatestToast() == "ASR 模型已保存，语音输入已就绪" }
        // The ASR key goes to the secure store under asr_api_key, not to the plain preferences.
        assertEquals("mimo-key", activity.container.dataStore.secureStore.getSecureString("asr_api_key"))
    }

    @Test
    fun offlineDictionaryInstalledFromCatalog() {
        tap("我的")
        tap("设置")
        tap("本机数据")
        tap("离线拼音词典")
        // Waits for the AlertDialog's list to hold exactly one entry before clicking position 0.
        waitFor { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.listView?.adapter?.count == 1 }
        val list = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        list.performItemClick(null, 0, 0)
        waitFor { ShadowToast.getTextOfLatestToast() == "词典包已启用" }
        assertTrue(app.assistant2.DictBundleRepository(activity).hasEnhancedDictionary())
    }

    /**
     * The stand-in serves bytes it makes: each download runs to 100 % and ends at the app's own check.
     * Left and come back to while the first runs, the page keeps its progress and disabled button.
     */
    @Test
    fun enhancedDictionaryAndWanxiangDownloadsEndAtTheirChecks() {
        tap("我的")
        tap("设置")
        tap("优化输入")
        val button = texts("下载并启用").single()
        button.performClick()
        // The activity goes through pause, stop, restart and resume mid-download; assertSame
        // demands the very same button object, so the page must not be rebuilt on return.
        controller.pause().stop().restart().resume()
        assertSame(button, texts("下载并启用").single())
        assertFalse(button.isEnabled)
        waitFor { shows("下载失败：Dictionary package SHA-256 check failed") }
        // After the check fails the button is enabled again so the download can be retried, and
        // the first progress bar stays at 100.
        assertTrue(texts("下载并启用").single().isEnabled)
        assertEquals(100, views().filterIsInstance<android.widget.ProgressBar>().first().progress)
        // The stand-in catalog's package is a valid enhanced dictionary, which the model needs.
        val repository = app.assistant2.DictBundleRepository(activity)
        // Installs the catalog package through the repository, then refreshState redraws the page
        // so the long-sentence download is allowed.
        runBlocking { repository.install(repository.fetchAvailable().single()) {} }
        activity.refreshState()
        tap("下载长句增强")
        waitFor { shows("下载失败：Wanxiang model size check failed") }
        // The second download's progress is on the last progress bar of the page.
        assertEquals(100, views().filterIsInstance<android.widget.ProgressBar>().last().progress)
    }

    /** 离线拼音词典 lists the stand-in catalog's package under the current one; a tap installs and enables it. */
    @Test
    fun offlineDictionaryListsTheCatalogAndInstallsThePickedPackage() {
        tap("我的")
        tap("设置")
        tap("本机数据")
        tap("离线拼音词典")
        // Waits for any shown ListView before clicking its first row.
        waitFor { views().any { it is android.widget.ListView && it.isShown } }
        val list = views().filterIsInstance<android.widget.ListView>().single()
        list.performItemClick(list.getChildAt(0), 0, 0)
        waitFor { ShadowToast.getTextOfLatestToast() == "词典包已启用" }
        // Installing leaves a current dictionary file in the repository.
        assertTrue(app.assistant2.DictBundleRepository(activity).currentFile() != null)
    }
}
