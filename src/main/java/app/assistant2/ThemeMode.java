package app.assistant2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Keyboard colour theme, saved by name under AppSettings.themeKey.
 */
public enum ThemeMode {
    LIGHT("浅色"),
    DARK("深色");

    public final String label;

    ThemeMode(String label) {
        this.label = label;
    }

    public static final List<ThemeMode> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));
}
