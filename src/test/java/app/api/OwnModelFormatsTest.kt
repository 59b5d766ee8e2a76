/*
 * Sends requests to a user-supplied endpoint at the local server in each provider format. It reads
 * back what reached the server through server.lastBodies, which is keyed by request path.
 * ReplyRouter is built over a ReplyResolver with no account token and the endpoint in the last two
 * ReplyHolder slots. ReplyApi, ReplyRequest and ModelClient are also called directly with a
 * supplier of the same endpoint. The tests check replies, streamed chunks, provider error text and
 * the model list.
 */
package app.api

import app.assistant2.AppStyleEntry
import app.assistant2.ModelEndpointConfig
import app.assistant2.PlanItem
import app.assistant2.ReplyHolder
import app.assistant2.SchemaSelection
import app.standin.StandInServer
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The user's own model endpoints in the OpenAI, Anthropic and Gemini formats. */
@RunWith(RobolectricTestRunner::class)
class OwnModelFormatsTest {
    private val server = StandInServer.startFor(ApiUrls.BASE_PROPERTY)
    /**
     * Fills the three leading ReplyHolder slots, which these tests do not exercise.
     */
    private val none = ModelEndpointConfig("", "", "", SchemaSelection.CUSTOM, false)

    @After
    fun stop() = server.close()

    /**
     * The key defaults to "key"; passing " " gives a blank key, which the error tests use to get a
     * refusal.
     */
    private fun own(provider: SchemaSelection, model: String, key: String = "key") =
        ModelEndpointConfig(server.baseUrl(), key, model, provider, false)

    private fun router(endpoint: ModelEndpointConfig) = ReplyRouter(
        ReplyResolver(ConfigRepository(RuntimeEnvironment.getApplication()), { null }, { ReplyHolder(none, none, none, endpoint, endpoint) }),
        CandidateListener.DIRECT,
    )

    @Test
    fun screenshotRepliesFromOwnModelInEachFormat() = runBlocking {
        // Gemini carries the model name in the path, so the vis model posts to
        // /models/vis:generateContent.
        val paths = mapOf(SchemaSelection.OPENAI to "/chat/completions", SchemaSelection.ANTHROPIC to "/messages", SchemaSelection.GEMINI to "/models/vis:generateContent")
        for ((provider, path) in paths) {
            val result = ReplyApi().analyzeScreenshot(own(provider, "vis"), "aGVsbG8=", "image/png").getOrThrow()
            assertEquals("vis image/png 8", result.analysis)
            assertEquals("稳妥：分析这张聊天截图并生成回复", result.replies[0])
            // remove both reads and clears that path's body, so a later format cannot pass on a
            // body left over from an earlier one.
            assertTrue(server.lastBodies.remove(path)!!.contains("恋爱|朋友"))
        }
    }

    @Test
    fun screenshotWithoutKeyFails() = runBlocking {
        // With a blank key the server answers 401, and the error text names that status.
        val error = ReplyApi().analyzeScreenshot(own(SchemaSelection.ANTHROPIC, "vis", " "), "aGVsbG8=", "image/png").exceptionOrNull()
        assertEquals("请求失败（HTTP 401）", error?.message)
    }

    @Test
    fun standardPolishOnAnthropic() = runBlocking {
        val reply = router(own(SchemaSelection.ANTHROPIC, "claude")).sendMessage("今天天气不错", AppStyleEntry.FORMAL, PlanItem.CHINESE, emptyList(), false, false)
        assertEquals("【claude】今天天气不错", reply.getOrThrow())
        // The FORMAL style puts 正式 into the prompt body.
        assertTrue(server.lastBodies["/messages"]!!.contains("正式"))
    }

    @Test
    fun askWithChosenModelOnGemini() = runBlocking {
        val reply = router(own(SchemaSelection.GEMINI, "gem")).sendWithModel("几点了", "用英文回答", null, null, emptyList(), false)
        assertEquals("【gem】几点了", reply.getOrThrow())
        assertTrue(server.lastBodies["/models/gem:generateContent"]!!.contains("用英文回答"))
    }

    @Test
    fun streamedAnswerOnAnthropicAndGemini() = runBlocking {
        for (provider in listOf(SchemaSelection.ANTHROPIC, SchemaSelection.GEMINI)) {
            val chunks = router(own(provider, "m")).observeStream("一二三四五六").toList()
            // More than one chunk shows the answer really streamed, and the joined chunks equal
            // the full reply.
            assertTrue(chunks.size > 1)
            assertEquals("【m】一二三四五六", chunks.joinToString(""))
        }
    }

    @Test
    fun kimiOnCustomEndpointSendsNoTemperature() = runBlocking {
        router(own(SchemaSelection.CUSTOM, "kimi-k2")).sendMessage("好", null, null, emptyList(), false, false).getOrThrow()
        val body = JSONObject(server.lastBodies["/chat/completions"]!!)
        assertEquals("disabled", body.getJSONObject("thinking").getString("type"))
        // For a kimi model on a CUSTOM endpoint, the body turns thinking off and omits
        // temperature.
        assertFalse(body.has("temperature"))
    }

    @Test
    fun providerErrorMessageUnderError() = runBlocking {
        val error = ReplyRequest { own(SchemaSelection.ANTHROPIC, "claude", " ") }.translate("好").exceptionOrNull()
        // The message is the provider's own error text, not a generic HTTP status line.
        assertEquals("x-api-key header is required", error?.message)
    }

    @Test
    fun modelListAfterConnectionTest() = runBlocking {
        ModelClient { own(SchemaSelection.OPENAI, "m-1") }.checkConnection().getOrThrow()
        // The list comes back as m-1, the model from the earlier connection check, even though
        // this client is configured with x.
        assertEquals(listOf("m-1"), ModelClient { own(SchemaSelection.OPENAI, "x") }.listModels().getOrThrow())
    }
}
