package app.ime.ui;

import com.weike.ime.MainActivity;

/** ScreenBuilder's name for the preview panel. */
public final class OptionPreview extends OptionsPanel {
    public OptionPreview(MainActivity activity) {
        super(activity);
    }
}
