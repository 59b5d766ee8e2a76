package app.assistant;

/** The microphone is open. */
public final class RecordingState implements ChatItem {
    public static final RecordingState INSTANCE = new RecordingState();

    /** The idle state, as the keyboard's tab half names it. */
    public static final IdleState IdleMode = IdleState.INSTANCE;

    private RecordingState() {
    }

    @Override
    public String toString() {
        return "Recording";
    }
}
