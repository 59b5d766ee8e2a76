/*
 * Checks PlanParser's update lookup against the local server. A newer build is reported with its
 * version code and a download page resolved against the server's base URL. A descriptor for
 * another package is refused with a message.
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
class UpdateCheckTest {
    private val server = StandInServer.startFor(ApiUrls.BASE_PROPERTY)

    @After
    fun stop() = server.close()

    @Test
    fun newerBuildWithDownloadPage() = runBlocking {
        val update = PlanParser().checkUpdate().getOrThrow()!!
        assertEquals(40L, update.versionCode)
        assertEquals(server.baseUrl() + "/download/40", PlanParser.resolveDownloadPage(update.downloadPageUrl))
    }

    @Test
    fun otherAppsDescriptorIsRefused() = runBlocking {
        val error = PlanParser("https://backend.example/api/app/update/com.other.app").getPlans().exceptionOrNull()
        assertEquals("升级信息不属于营销输入法", error?.message)
    }
}
