/*
 * Runs AuthApi against a local server whose address is published through ApiUrls.BASE_PROPERTY.
 * Each call returns a Result, and a refused call fails with the server's own message as the
 * exception text.
 */
package app.api

import app.standin.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthApiTest {
    /**
     * JUnit builds a new test instance for each method, so every test gets its own server, which
     * stop closes again.
     */
    private val server = StandInServer.startFor(ApiUrls.BASE_PROPERTY)

    @After
    fun stop() = server.close()

    @Test
    fun registerLoginLogout() = runBlocking {
        val api = AuthApi()
        val registered = api.register("13800000000", "secret1").getOrThrow()
        assertEquals("13800000000", registered.user.phone)
        assertTrue(registered.user.createdAtMs > 0)
        val session = api.login("13800000000", "secret1").getOrThrow()
        assertTrue(api.logout(session.token).isSuccess)
        // the server dropped the token, so a second logout is refused
        assertTrue(api.logout(session.token).isFailure)
    }

    @Test
    fun wrongPasswordCarriesServerMessage() = runBlocking {
        val api = AuthApi()
        api.register("13800000001", "secret1").getOrThrow()
        assertEquals("手机号或密码错误", api.login("13800000001", "nope12").exceptionOrNull()?.message)
    }
}
