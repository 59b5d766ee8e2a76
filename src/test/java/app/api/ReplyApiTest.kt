/*
 * Checks ReplyApi.analyzeImage against the local server, where an account token and a base64 image
 * yield a scenario label and a list of reply texts.
 */
package app.api

import app.standin.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReplyApiTest {
    private val server = StandInServer.startFor(ApiUrls.BASE_PROPERTY)

    @After
    fun stop() = server.close()

    @Test
    fun screenshotRepliesFromBackend() = runBlocking {
        // The backend route needs a registered account's token.
        val token = AuthApi().register("13600000000", "secret1").getOrThrow().token
        val result = ReplyApi().analyzeImage(token, "aGVsbG8=", "image/png").getOrThrow()
        assertEquals("其他", result.scenario)
        // string and {text} entries both become reply texts
        assertEquals(listOf("回复一：image/png 8", "回复二"), result.replies)
    }
}
