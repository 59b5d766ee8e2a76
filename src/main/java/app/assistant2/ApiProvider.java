/*
 * Two constants each carry a display label; ENTRIES is a read-only list of both in declaration
 * order, with NINE_KEY first.
 */
package app.assistant2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Chinese keyboard layout, saved by name under AppSettings.layoutKey.
 */
public enum ApiProvider {
    NINE_KEY("九键"),
    FULL_KEY("全键盘");

    public final String label;

    ApiProvider(String label) {
        this.label = label;
    }

    public static final List<ApiProvider> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));
}
