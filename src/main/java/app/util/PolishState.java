package app.util;

/** Whether a streamed polish has delivered its first piece (VoiceTextCollector). */
public final class PolishState {
    public boolean started;
}
