/*
 * Checks that ConfigRepository.loadConfig follows the stored login session and caches per token.
 * The anonymous config has no user, and a newly saved session triggers a refetch. Only a forced
 * load sees later changes on the server.
 */
package app.api

import app.assistant2.AuthSessionStore
import app.standin.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigRepositoryTest {
    private val server = StandInServer.startFor(ApiUrls.BASE_PROPERTY)

    @After
    fun stop() = server.close()

    @Test
    fun configFollowsAccountAndCache() = runBlocking {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val repo = ConfigRepository(context)
        val anonymous = repo.loadConfig(false).getOrThrow()
        assertNull(anonymous.user)
        assertTrue(anonymous.speechRecognition.enabled)

        val session = AuthApi().register("13900000000", "secret1").getOrThrow()
        AuthSessionStore(context).saveSession(session.token, session.user)
        // a new token refetches at once; the new account is not VIP
        assertFalse(repo.loadConfig(false).getOrThrow().user!!.vipActive)
        // Grants VIP until one day ahead, since 86,400,000 ms is 24 hours.
        server.setVip("13900000000", true, System.currentTimeMillis() + 86_400_000L)
        // The token is the same as before, so loadConfig(false) returns the cached copy that still
        // shows no VIP, while passing true refetches and sees the grant.
        assertFalse(repo.loadConfig(false).getOrThrow().user!!.vipActive)
        assertEquals(true, repo.loadConfig(true).getOrThrow().user?.vipActive)
    }
}
