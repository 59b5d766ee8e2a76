package polish;

import app.assistant2.AppSettings;

import java.util.List;

/** The relation chips of the polish panel: the relations AppSettings keeps a prompt for. */
public final class PolishStyles {
    public static final List<String> all = AppSettings.RELATIONS;

    private PolishStyles() {
    }
}
