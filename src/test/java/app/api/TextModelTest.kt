/*
 * Covers the text features of ReplyRouter, plus direct ReplyRequest and ModelClient calls, against
 * the local server. A router with its own endpoint answers through /chat/completions, and each
 * prompt carries a phrase specific to its feature. A router with only blank endpoints relies on
 * the account token and the official model, which answers only once the account is VIP.
 */
package app.api

import app.assistant2.AppStyleEntry
import app.assistant2.AuthSessionStore
import app.assistant2.ModelEndpointConfig
import app.assistant2.PlanItem
import app.assistant2.ReplyHolder
import app.assistant2.SchemaSelection
import app.standin.StandInServer
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TextModelTest {
    private val server = StandInServer.startFor(ApiUrls.BASE_PROPERTY)
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Uses the CUSTOM format, so requests go to /chat/completions, as the later body checks
     * expect.
     */
    private val own = ModelEndpointConfig(server.baseUrl(), "key", "own", SchemaSelection.CUSTOM, false)
    private val none = ModelEndpointConfig("", "", "", SchemaSelection.CUSTOM, false)

    @After
    fun stop() = server.close()

    /**
     * The token defaults to null, meaning no account, and the endpoint fills the last two
     * ReplyHolder slots.
     */
    private fun router(endpoint: ModelEndpointConfig, token: String? = null) = ReplyRouter(
        ReplyResolver(ConfigRepository(context), { token }, { ReplyHolder(none, none, none, endpoint, endpoint) }),
        CandidateListener.DIRECT,
    )

    @Test
    fun officialModelNeedsVipElseOwnModel() = runBlocking {
        val session = AuthApi().register("13700000000", "secret1").getOrThrow()
        AuthSessionStore(context).saveSession(session.token, session.user)
        // With no own endpoint and no VIP, analyzeText fails with AppStateException.
        assertTrue(router(none, session.token).analyzeText("你好").exceptionOrNull() is AppStateException)
        // Checks that nothing was posted to a text or completions path.
        assertTrue(server.lastBodies.keys.none { it.contains("/text") || it.contains("completions") })
        server.setVip("13700000000", true, System.currentTimeMillis() + 86_400_000L)
        // Once the account is VIP, the official model answers.
        assertEquals("【replySuggestions-1】你好", router(none, session.token).analyzeText("你好").getOrThrow())
        // An own endpoint answers without any token.
        assertEquals("【own】你好", router(own).analyzeText("你好").getOrThrow())
    }

    @Test
    fun quickPolish() = runBlocking {
        val reply = router(own).generateReply("今天天气不错", AppStyleEntry.FORMAL, PlanItem.CHINESE, emptyList())
        assertEquals("【own】今天天气不错", reply.getOrThrow())
        assertTrue(server.lastBodies["/chat/completions"]!!.contains("正式"))
    }

    @Test
    fun streamedPolish() = runBlocking {
        // The stream arrives in more than one chunk and joins back into the whole reply.
        val chunks = router(own).streamReply("一二三四五六", AppStyleEntry.NATURAL, PlanItem.CHINESE, emptyList(), true, false).toList()
        assertTrue(chunks.size > 1)
        assertEquals("【own】一二三四五六", chunks.joinToString(""))
    }

    @Test
    fun streamFailureCarriesServerMessage() = runBlocking {
        val keyless = ModelEndpointConfig(server.baseUrl(), " ", "own", SchemaSelection.CUSTOM, false)
        // The flow throws while it is collected, so runCatching wraps toList, and the message is
        // the server's.
        val error = runCatching { ReplyRequest { keyless }.observeStream("问").toList() }.exceptionOrNull()
        assertEquals("missing api key", error?.message)
    }

    @Test
    fun recommendedReplies() = runBlocking {
        assertEquals("【own】明天见", router(own).generateRecommendation("明天见").getOrThrow())
    }

    @Test
    fun analyseText() = runBlocking {
        assertEquals("【own】客户想买车", router(own).analyzeText("客户想买车").getOrThrow())
        // The analysis prompt includes 销售顾问.
        assertTrue(server.lastBodies["/chat/completions"]!!.contains("销售顾问"))
    }

    @Test
    fun workflowRecognition() = runBlocking {
        assertEquals("【own】帮我填报销单", router(own).recognizeWorkflow("帮我填报销单").getOrThrow())
    }

    @Test
    fun testModelEndpoint() = runBlocking {
        assertTrue(ModelClient { own }.checkConnection().isSuccess)
        val keyless = ModelEndpointConfig(server.baseUrl(), " ", "own", SchemaSelection.CUSTOM, false)
        // A blank key makes the check fail with an ApiErrorException carrying code 401.
        assertEquals(401, (ModelClient { keyless }.checkConnection().exceptionOrNull() as ApiErrorException).code)
    }

    @Test
    fun translateOnPolishRoute() = runBlocking {
        assertEquals("【own】你好", router(own).translate("你好").getOrThrow())
        // Translation goes through the same completions route, with 翻译成英文 in the prompt.
        assertTrue(server.lastBodies["/chat/completions"]!!.contains("翻译成英文"))
    }
}
