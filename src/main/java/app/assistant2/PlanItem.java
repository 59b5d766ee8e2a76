/*
 * Three punctuation choices with on-screen labels; ENTRIES holds them in declaration order as a
 * list that cannot be modified.
 */
package app.assistant2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Punctuation preference for generated text, saved under AppSettings.planKey.
 */
public enum PlanItem {
    CHINESE("中文标点"),
    ENGLISH("英文标点"),
    NONE("不加标点");

    public final String label;

    PlanItem(String label) {
        this.label = label;
    }

    public static final List<PlanItem> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));
}
