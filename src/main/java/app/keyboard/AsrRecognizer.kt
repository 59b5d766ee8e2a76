/*
 * Transcribes WAV audio, using the custom ASR client when the configured provider is custom and
 * the official client otherwise.
 */
package app.keyboard

import com.weike.ime.ime.WeikeInputMethodService

class AsrRecognizer(private val service: WeikeInputMethodService) {
    suspend fun recognize(wav: ByteArray): Result<String> {
        val api = service.cloudApiSettings
        return if (api.provider.isCustom()) {
            service.customAsrClient.transcribe(wav)
        } else {
            service.getOfficialAsrClient().transcribe(wav)
        }
    }
}
