package app.api

import app.api.ReplyApi.Companion.await
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * The update client: reads the update descriptor `{applicationId, versionCode, versionName, notes,
 * downloadPageUrl}` and resolves its download page. The update URL is not in the first commit;
 * [UPDATE_URL] sits under the backend base (so [ApiUrls.resolve] points it at a stand-in) and the
 * current version code goes along as a query parameter.
 */
class PlanParser(private val url: String = UPDATE_URL) {
    private val client = OkHttpClient.Builder()
        .connectTimeout(12, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /** The latest release, whatever its version; fails on HTTP errors or another app's descriptor. */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("getPlans")
    suspend fun getPlans(): Result<UpdateInfo> = runCatching {
        val target = ApiUrls.resolve(url).toHttpUrl().newBuilder()
            .addQueryParameter("versionCode", CURRENT_VERSION_CODE.toString()).build()
        client.newCall(Request.Builder().url(target).get().build()).await { parse(it) }
    }

    /** The release when it is newer than this build ([CURRENT_VERSION_CODE]), else null. */
    suspend fun checkUpdate(): Result<UpdateInfo?> = getPlans().map { it.takeIf { it.versionCode > CURRENT_VERSION_CODE } }

    companion object {
        const val APPLICATION_ID = "com.example.marketingkeyboard"
        const val UPDATE_URL = "https://backend.example/api/app/update/$APPLICATION_ID"
        const val FALLBACK_PAGE = "https://download.example/"

        /** Version codes up to this one count as current (UpdateCheckTask). */
        const val CURRENT_VERSION_CODE = 39L

        /** The rules of ApiResponseParser kind 2: a present, different applicationId is refused. */
        private fun parse(response: Response): UpdateInfo {
            check(response.isSuccessful) { "升级服务返回 HTTP ${response.code}" }
            val json = JSONObject(response.body?.string().orEmpty())
            require(json.optString("applicationId", APPLICATION_ID) == APPLICATION_ID) { "升级信息不属于营销输入法" }
            val versionCode = json.optLong("versionCode", 0L)
            val versionName = json.optString("versionName").trim()
            require(versionCode > 0 && versionName.isNotBlank()) { "升级信息缺少版本号" }
            val page = json.optString("downloadPageUrl").trim().ifBlank { FALLBACK_PAGE }
            return UpdateInfo(versionCode, versionName, json.optString("notes").trim(), page)
        }

        /** The page to open: an absolute http(s) URL (backend URLs via [ApiUrls.resolve]); throws otherwise. */
        @JvmStatic
        fun resolveDownloadPage(url: String): String {
            val page = ApiUrls.resolve(url.trim()).toHttpUrlOrNull()
            return checkNotNull(page) { "官方下载页尚未配置" }.toString()
        }

        /** [resolveDownloadPage], or the fallback page when the URL cannot be used. */
        @JvmStatic
        fun resolveUrl(url: String): String = runCatching { resolveDownloadPage(url) }.getOrDefault(FALLBACK_PAGE)
    }
}
