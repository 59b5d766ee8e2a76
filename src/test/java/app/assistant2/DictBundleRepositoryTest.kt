/*
 * Drives DictBundleRepository against the local server's catalog. It fetches the available bundle
 * and installs it with progress reports and size and SHA-256 checks. It also imports a local word
 * table into the rime/shared folder. A good install lands under dictRoot/<id>/<version>, and a
 * fresh repository finds it again; a rejected install leaves dictRoot empty.
 */
package app.assistant2

import android.net.Uri
import app.api.ApiUrls
import app.standin.StandInServer
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DictBundleRepositoryTest {
    private val server = StandInServer.startFor(ApiUrls.BASE_PROPERTY)
    private val repo = DictBundleRepository(RuntimeEnvironment.getApplication())

    @After
    fun stop() = server.close()

    @Test
    fun fetchesCatalog() = runBlocking {
        val bundle = repo.fetchAvailable().single()
        assertEquals(StandInServer.DICT_ID, bundle.id)
        assertEquals(StandInServer.DICT_VERSION, bundle.version)
        assertTrue(bundle.urls.single().startsWith("https://config.example/api/app/"))
    }

    @Test
    fun installsVerifiedBundle() = runBlocking {
        val bundle = repo.fetchAvailable().single()
        val seen = mutableListOf<DownloadProgress>()
        assertTrue(repo.install(bundle) { seen += it }.isSuccess)
        // The last progress report has downloaded equal to the bundle's full size.
        assertEquals(bundle.size, seen.last().downloaded)
        val dir = File(repo.dictRoot, "${bundle.id}/${bundle.version}")
        assertEquals(dir, DictBundleRepository(RuntimeEnvironment.getApplication()).loadBundle())
        assertEquals(dir, repo.findSchemaDir())
        assertTrue(repo.hasEnhancedDictionary())
        // Apart from active, dictRoot holds only the bundle's id directory.
        assertEquals(listOf(bundle.id), repo.dictRoot.list()!!.filter { !it.equals("active") })
    }

    @Test
    fun refusesWrongSizeOrChecksum() = runBlocking {
        val bundle = repo.fetchAvailable().single()
        val badSize = repo.install(bundle.copy(size = bundle.size + 1)) {}
        assertEquals("Dictionary package size check failed", badSize.exceptionOrNull()?.message)
        // 64 hex digits is the length of a SHA-256 value, so only the content comparison can fail
        // here.
        val badHash = repo.install(bundle.copy(sha256 = "f".repeat(64))) {}
        assertEquals("Dictionary package SHA-256 check failed", badHash.exceptionOrNull()?.message)
        assertNull(repo.currentFile())
        // Neither failure leaves a current file or anything under dictRoot.
        assertEquals(0, repo.dictRoot.list()!!.size)
    }

    @Test
    fun importsLocalTable() = runBlocking {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "mine.txt")
        // Of the four lines, the # comment and the tab-less 坏行 are skipped. That leaves two
        // entries, one with a weight and one without.
        file.writeText("# mine\n微客\twei ke\t50\n坏行\n输入法\tshu ru fa\n")
        assertEquals(2, repo.importFile(Uri.fromFile(file)).getOrThrow())
        val table = File(RuntimeEnvironment.getApplication().filesDir, "rime/shared/weike_import.dict.yaml").readText()
        // The imported rows follow the ... line exactly as written.
        assertTrue(table.endsWith("...\n微客\twei ke\t50\n输入法\tshu ru fa\n"))
    }
}
