/*
 * Builds a speech-recognition endpoint config around the given API key, stores it, and tells the
 * user it is ready.
 */
package app.ime.ui

import android.widget.Toast
import app.assistant2.ModelEndpointConfig
import app.assistant2.SchemaSelection
import app.assistant2.ioDispatcher
import com.weike.ime.MainActivity
import kotlinx.coroutines.withContext

class SaveAsrKeyContinuation(
    private val activity: MainActivity,
    private val apiKey: String,
)  {
    suspend fun run() {
        val settings = activity.container.appConstants
        val provider = SchemaSelection.XIAOMI_MIMO
        // The URL, model and provider are fixed; only the key comes from the caller.
        val config = ModelEndpointConfig(
            url = "https://api.xiaomimimo.com/v1",
            apiKey = apiKey,
            model = "mimo-v2.5-asr",
            provider = provider,
        )
        // The trimmed key is stored on its own before the endpoint is saved off the main thread.
        settings.secureStore.putString("asr_api_key", config.apiKey.trim())
        // The endpoint is stored on the IO dispatcher taken from settings; withContext then
        // returns to the caller's context, where the toast is shown.
        withContext(ioDispatcher(settings.dispatchers)) {
            settings.storeEndpoint(config, provider)
        }
        Toast.makeText(activity, "ASR 模型已保存，语音输入已就绪", Toast.LENGTH_SHORT).show()
    }
}
