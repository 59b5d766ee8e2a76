package app.assistant2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Layout a service asks for through AppContainer.keyboard.setLayout; same names as ApiProvider.
 */
public enum KeyboardLayout {
    NINE_KEY,
    FULL_KEY;

    public static final List<KeyboardLayout> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));
}
