package app.assistant2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Feature that uses a saved model; ModelProfileRepository keeps one model id per slot under slot_<name()>.
 */
public enum ModelSlot {
    REPLY("帮你回"),
    SUPER_SPEAK("帮你说"),
    VISION("截图识别回复");

    public final String label;

    ModelSlot(String label) {
        this.label = label;
    }

    public static final List<ModelSlot> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));
}
