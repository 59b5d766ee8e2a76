package app.assistant;

/** Audio is being recognised or text is being generated. */
public final class ProcessingState implements ChatItem {
    public static final ProcessingState INSTANCE = new ProcessingState();

    private ProcessingState() {
    }

    @Override
    public String toString() {
        return "Processing";
    }
}
