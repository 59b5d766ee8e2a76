/*
 * Subclasses PreferenceToggle and adds nothing, handing the activity, the initial checked state
 * and the change callback straight to its constructor.
 */
package app.ime.ui;

import com.weike.ime.MainActivity;
import kotlin.jvm.functions.Function1;

/** ScreenBuilder's name for PreferenceToggle. */
public final class ToggleView extends PreferenceToggle {
    public ToggleView(MainActivity activity, boolean checked, Function1 onChange) {
        super(activity, checked, onChange);
    }
}
