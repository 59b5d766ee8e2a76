/*
 * Fetches the app's runtime config from the backend for the current auth token, with a mutex
 * serializing calls. A successful fetch is cached in memory with its token and a monotonic time,
 * so non-forced calls for the same token within 15 seconds reuse it. It is also saved to shared
 * preferences without its user part. That saved copy seeds the cache at construction, but the
 * first load still fetches because no fetch time exists yet.
 */
package app.api

import android.content.Context
import android.os.SystemClock
import app.assistant2.AuthSessionStore
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import org.json.JSONObject

class ConfigRepository(context: Context) {
    /**
     * A new AuthSessionStore is built on every read, so each load sees the token as it is at that
     * moment.
     */
    private val tokenProvider: () -> String? = { AuthSessionStore(context).getToken() }
    private val prefs = context.applicationContext.getSharedPreferences(
        "app_runtime_config",
        Context.MODE_PRIVATE
    )
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
    private val mutex = Mutex()

    @Volatile
    private var cachedConfig: AppRuntimeConfig? = null
    /**
     * Token of the last successful fetch; it stays null until one succeeds and is only changed
     * inside the mutex.
     */
    private var cachedToken: String? = null
    /**
     * Zero means there is no reusable fetch, because the reuse check requires a value above zero.
     */
    private var lastFetchTime: Long = 0L

    init {
        cachedConfig = runCatching {
            val raw = prefs.getString("config", null)
            raw?.let { parseAppConfig(JSONObject(it)) }
        }.getOrNull()
    }

    suspend fun loadConfig(force: Boolean): Result<AppRuntimeConfig> = mutex.withLock {
        val token = tokenProvider()?.takeIf { it.isNotBlank() }
        // A different account invalidates the user part of the cached config.
        if (token != cachedToken) {
            cachedConfig = cachedConfig?.withoutUser()
            lastFetchTime = 0L
        }
        // Example: a fetch at 100000 ms is reused at 114999 but fetched again at 115000.
        val now = SystemClock.elapsedRealtime()
        val cached = cachedConfig
        // Reuse a fresh config fetched for the same account within the last 15 seconds.
        if (!force &&
            token == cachedToken &&
            lastFetchTime > 0 &&
            cached != null &&
            now - lastFetchTime < 15_000L
        ) {
            return@withLock Result.success(cached)
        }
        try {
            val request = BackendClient.buildRequest(
                "https://config.example/api/app/config",
                "YOUR_APP_ID"
            ).apply {
                addHeader("Cache-Control", "no-cache")
                if (token != null) {
                    addHeader("Authorization", "Bearer $token")
                }
            }.build()
            val parsed = httpClient.newCall(request).awaitParsed { parseAppConfig(JSONObject(it)) }
            // If the account changed while the request was in flight, the parsed config is
            // discarded, and the throw becomes a failure Result in the catch below.
            if (token != tokenProvider()?.takeIf { it.isNotBlank() }) {
                throw IllegalStateException("登录账号已切换，请重试")
            }
            cachedConfig = parsed
            cachedToken = token
            lastFetchTime = SystemClock.elapsedRealtime()
            prefs.edit().putString("config", parsed.withoutUser().toJson().toString()).apply()
            Result.success(parsed)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            // The config stays cached without its user part, and the zeroed time forces the next
            // call to fetch again.
            cachedConfig = cachedConfig?.withoutUser()
            lastFetchTime = 0L
            Result.failure(exception)
        }
    }
}
