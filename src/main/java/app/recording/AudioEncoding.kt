package app.recording

import app.assistant.AssistantUtils

// The forms AsrClient and SpeechTranscriber write: PCM (16 kHz mono s16) in a WAV container, and
// Base64 without line breaks (android.util.Base64.NO_WRAP).
fun ByteArray.toWav(): ByteArray = AssistantUtils.pcmToWav(this)

object Base64 {
    fun encode(bytes: ByteArray): String = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP)
}
