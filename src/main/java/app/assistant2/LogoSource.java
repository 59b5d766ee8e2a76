package app.assistant2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Which logo the keyboard shows: the app logo or a picture the user picked.
 */
public enum LogoSource {
    VERTICK("默认"),
    CUSTOM("自定义");

    public final String label;

    LogoSource(String label) {
        this.label = label;
    }

    public static final List<LogoSource> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));
}
