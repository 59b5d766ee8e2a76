package app.assistant2

import android.content.Context
import android.net.Uri
import app.api.ApiUrls
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Offline dictionary packages: the online catalog, download + size/SHA-256 check + unpack into
 * `<dictRoot>/<id>/<version>`, the active package handed to Rime, the long-sentence model state
 * and the import of a local dictionary file. Every request goes through [ApiUrls.resolve].
 */
class DictBundleRepository(@JvmField val context: Context) {
    @JvmField val dictRoot: File = File(context.filesDir, "dict_bundles")

    @JvmField val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            val request = chain.request()
            chain.proceed(request.newBuilder().url(ApiUrls.resolve(request.url.toString())).build())
        }
        .build()

    private val activeFile = File(dictRoot, "active")
    private val userDir = File(File(context.filesDir, "rime"), "user")

    @Volatile private var active: File? = readActive()

    /** The catalog: the first URL of [catalogUrls] that answers with a readable list. */
    suspend fun fetchAvailable(): List<DictBundle> =
        withContext(Dispatchers.IO, task(FetchDictionaryCatalog(this, null)))

    suspend fun reloadCatalog(unused: Any?): Any? = fetchAvailable()

    /** Downloads, checks and installs [bundle], then makes it the active package. */
    suspend fun install(bundle: DictBundle, progress: (DownloadProgress) -> Unit): Result<Unit> {
        // The task's failure value comes back thrown after a dispatch, or as the raw value without one.
        val raw = runCatching { withContext(Dispatchers.IO, task<Any?>(InstallDictionaryPackage(bundle, this, progress, null))) }
        refreshInstalledState()
        val error = raw.exceptionOrNull() ?: DictResults.failureOf(raw.getOrNull())
        // A refused download (size or SHA-256) is left behind by the task; it is of no further use.
        if (error != null && idPattern.matches(bundle.id) && versionPattern.matches(bundle.version)) {
            File(dictRoot, "." + bundle.id + "-" + bundle.version + ".zip.part").delete()
        }
        return if (error == null) Result.success(Unit) else Result.failure(error)
    }

    /** The same as [install] for a raw reporter (the settings page's ProgressUpdater). */
    @Suppress("UNCHECKED_CAST")
    suspend fun installBundle(bundle: DictBundle, progress: Function1<*, *>): Result<Unit> =
        install(bundle, progress as (DownloadProgress) -> Unit)

    suspend fun reloadDictionary(bundle: DictBundle?): Any? = bundle?.let { install(it) {} }

    /** Drops the long-sentence model and puts the active package's schema back in every Rime dir. */
    fun removeBundle(): Result<Unit> = runCatching {
        File(userDir, "wanxiang-lts-zh-hans.gram").delete()
        File(userDir, ".wanxiang_enabled").delete()
        val schema = findSchemaDir()?.let { File(it, SCHEMA) }?.takeIf { it.isFile } ?: return@runCatching
        val shared = File(File(context.filesDir, "rime"), "shared")
        copyFile(schema, File(shared, SCHEMA))
        copyFile(schema, File(File(shared, "build"), SCHEMA))
        copyFile(schema, File(File(userDir, "build"), SCHEMA))
    }

    /**
     * Reads a Rime-style table ("text<TAB>pinyin[<TAB>weight]" lines, a YAML header ending in "..."
     * is skipped) and adds its entries to the imported dictionary in Rime's shared dir.
     * The result is the number of entries read.
     */
    suspend fun importFile(uri: Uri): Result<Int> = withContext(Dispatchers.IO) {
        runCatching {
            val text = context.contentResolver.openInputStream(uri)?.use { it.readBytes().toString(Charsets.UTF_8) }
                ?: throw IOException("无法读取词典文件")
            val lines = text.lines().let { all -> if (all.contains("...")) all.drop(all.indexOf("...") + 1) else all }
            val entries = lines.mapNotNull { line ->
                val parts = line.trim().split('\t').map { it.trim() }
                val pinyin = parts.getOrNull(1)?.lowercase()
                if (line.startsWith("#") || parts[0].isEmpty() || pinyin == null || !pinyin.matches(READING)) null
                else listOfNotNull(parts[0], pinyin, parts.getOrNull(2)?.toLongOrNull()?.toString()).joinToString("\t")
            }
            require(entries.isNotEmpty()) { "词典文件中没有可导入的词条" }
            val target = File(File(File(context.filesDir, "rime"), "shared"), "weike_import.dict.yaml")
            val old = if (target.isFile) target.readLines().dropWhile { it != "..." }.drop(1) else emptyList()
            target.parentFile?.mkdirs()
            val merged = (old + entries).distinct()
            target.writeText("---\nname: weike_import\nversion: \"1\"\n...\n" + merged.joinToString("") { "$it\n" })
            entries.size
        }
    }

    /** The installed active package folder, or null when the built-in tables are in use. */
    fun currentFile(): File? = active

    /** What Rime copies into its shared dir: the active package folder, or null. */
    fun loadBundle(): File? = currentFile()

    fun findSchemaDir(): File? = active?.takeIf { File(it, SCHEMA).isFile }

    fun hasEnhancedDictionary(): Boolean = active?.let { dir -> enhancementFiles.all { File(dir, it).isFile } } == true

    fun isEnhancedEnabled(): Boolean = hasEnhancedDictionary()

    fun isLongSentenceInstalled(): Boolean = File(userDir, "wanxiang-lts-zh-hans.gram").isFile

    fun refreshInstalledState() {
        active = readActive()
    }

    fun onModelInstalled() {
        File(userDir, ".wanxiang_enabled").writeText("1")
    }

    /** Makes an installed package folder the active one and drops the other versions of its id. */
    fun activatePackage(dir: File) {
        dir.parentFile?.listFiles()?.filter { it != dir }?.forEach { it.deleteRecursively() }
        dictRoot.mkdirs()
        activeFile.writeText(dir.relativeTo(dictRoot).path)
        active = dir
    }

    private fun readActive(): File? = activeFile.takeIf { it.isFile }?.readText()?.trim()
        ?.let { File(dictRoot, it) }?.takeIf { it.isDirectory }

    companion object {
        private const val SCHEMA = "weike_pinyin.schema.yaml"
        private val READING = Regex("[a-z]+( [a-z]+)*")

        @JvmField val catalogUrls: List<String> = listOf("https://config.example/api/app/dictionaries/catalog")
        @JvmField val idPattern = Regex("[a-z0-9][a-z0-9_-]{0,63}")
        @JvmField val versionPattern = Regex("[0-9A-Za-z][0-9A-Za-z._-]{0,31}")
        @JvmField val requiredSchemaFiles: List<String> = listOf(SCHEMA)
        @JvmField val prebuiltFiles: List<String> = listOf("weike_pinyin.table.bin")
        @JvmField val enhancementFiles: List<String> = listOf("weike_pinyin.dict.yaml")

        /**
         * The enhanced dictionary package the settings page installs. Its checksum is a placeholder
         * like the example hosts: the real package's value is not in the sources.
         */
        @JvmField val enhancedDictionary = DictBundle(
            "weike-enhanced", "增强词典", "扩展词汇、腾讯词汇、英文混输与 Emoji", "2026.07.20",
            "0".repeat(64), 0L, listOf("https://config.example/api/app/dictionaries/files/weike-enhanced-2026.07.20.zip"),
        )

        @Suppress("UNCHECKED_CAST")
        private fun <T> task(lambda: Any): suspend CoroutineScope.() -> T = lambda as suspend CoroutineScope.() -> T

        /** `{"bundles":[...]}` or a bare array. Empty or other text throws. */
        @JvmStatic
        fun parseCatalog(repository: DictBundleRepository, text: String): org.json.JSONArray =
            if (text.trimStart().startsWith("[")) org.json.JSONArray(text) else JSONObject(text).getJSONArray("bundles")

        @JvmStatic
        fun buildCatalog(repository: DictBundleRepository, parsed: org.json.JSONArray): List<DictBundle> =
            (0 until parsed.length()).map { i ->
                val o = parsed.getJSONObject(i)
                val urls = o.optJSONArray("urls")
                DictBundle(
                    o.getString("id"), o.optString("name", o.getString("id")), o.optString("detail"),
                    o.getString("version"), o.getString("sha256"), o.optLong("size"),
                    (0 until (urls?.length() ?: 0)).map { urls!!.getString(it) },
                )
            }

        /** Fetches the first URL that answers 2xx into [target], reporting progress as it goes. */
        @JvmStatic
        fun download(repository: DictBundleRepository, urls: List<String>, target: File, progress: Function1<DownloadProgress, Unit>) {
            var last: Throwable? = null
            for (url in urls) {
                try {
                    repository.httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                        if (!response.isSuccessful) throw IOException("Download HTTP " + response.code)
                        val body = response.body ?: throw IOException("Empty download")
                        val total = body.contentLength()
                        var done = 0L
                        progress.invoke(DownloadProgress(0L, total))
                        body.byteStream().use { input ->
                            target.outputStream().use { out ->
                                val buffer = ByteArray(64 * 1024)
                                while (true) {
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    out.write(buffer, 0, n)
                                    done += n
                                    progress.invoke(DownloadProgress(done, total))
                                }
                            }
                        }
                    }
                    return
                } catch (e: Throwable) {
                    target.delete()
                    last = e
                }
            }
            throw last ?: IOException("No download URL")
        }

        @JvmStatic
        fun sha256(file: File): String {
            val digest = MessageDigest.getInstance("SHA-256")
            file.inputStream().use { input ->
                val buffer = ByteArray(64 * 1024)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    digest.update(buffer, 0, n)
                }
            }
            return digest.digest().joinToString("") { "%02x".format(it) }
        }

        /** Unpacks [zip] into [dir]; an entry pointing outside [dir] fails the whole unpack. */
        @JvmStatic
        fun unzip(zip: File, dir: File) {
            val root = dir.canonicalFile
            ZipInputStream(zip.inputStream().buffered()).use { input ->
                while (true) {
                    val entry = input.nextEntry ?: break
                    val out = File(root, entry.name).canonicalFile
                    if (!out.path.startsWith(root.path + File.separator)) throw IOException("Bad zip entry: " + entry.name)
                    if (entry.isDirectory) {
                        out.mkdirs()
                    } else {
                        out.parentFile?.mkdirs()
                        out.outputStream().use { input.copyTo(it) }
                    }
                }
            }
        }

        @JvmStatic
        fun copyFile(from: File, to: File) {
            from.copyTo(to, overwrite = true)
        }
    }
}
