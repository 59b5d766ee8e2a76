package app.assistant2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Haptic feedback strength; value is saved under AppSettings.valuePrefKey and the "haptic" mirror.
 */
public enum FontWeight {
    NONE(0, "无"),
    SYSTEM(1, "系统"),
    WEAK(2, "弱"),
    MEDIUM(3, "适中"),
    STRONGER(4, "较强"),
    STRONG(5, "强");

    public final int value;
    public final String label;

    FontWeight(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public static final List<FontWeight> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));
}
