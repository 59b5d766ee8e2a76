package app.assistant2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Writing style applied when polishing text for an app.
 */
public enum AppStyleEntry {
    NATURAL("自然"),
    FORMAL("正式"),
    CASUAL("轻松"),
    CONCISE("简洁");

    public final String label;

    AppStyleEntry(String label) {
        this.label = label;
    }

    public static final List<AppStyleEntry> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));
}
