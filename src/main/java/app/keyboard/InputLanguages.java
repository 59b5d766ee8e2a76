/*
 * Holds every InputLanguage in ordinal order, as a list built once that callers cannot modify.
 */
package app.keyboard;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Every InputLanguage, in ordinal order. */
public final class InputLanguages {
    public static final List<InputLanguage> all = Collections.unmodifiableList(Arrays.asList(InputLanguage.values()));

    private InputLanguages() {
    }
}
