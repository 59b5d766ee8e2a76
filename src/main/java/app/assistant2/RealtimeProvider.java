/*
 * Lists the five realtime provider kinds, with CUSTOM as the last.
 */
package app.assistant2;

public enum RealtimeProvider {
    MIMO_MULTIMODAL_HTTP,
    OPENAI_AUDIO_TRANSCRIPTION,
    DASHSCOPE_REALTIME_WEBSOCKET,
    VOLCENGINE_REALTIME_WEBSOCKET,
    CUSTOM;

    RealtimeProvider() {
    }
}
