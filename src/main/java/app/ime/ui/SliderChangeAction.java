package app.ime.ui;

import com.weike.ime.MainActivity;

/** ScreenBuilder's name for DialogContentBuilder kind 1 (the volume slider's change callback). */
public final class SliderChangeAction {
    public final DialogContentBuilder builder;

    public SliderChangeAction(MainActivity activity, int kind) {
        this.builder = new DialogContentBuilder(activity, kind);
    }
}
