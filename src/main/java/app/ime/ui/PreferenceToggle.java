package app.ime.ui;

import com.weike.ime.MainActivity;
import kotlin.jvm.functions.Function1;

/** A settings switch (ToggleSwitch) whose state the option card loads from the store. */
public class PreferenceToggle extends ToggleSwitch {
    public PreferenceToggle(MainActivity activity, boolean checked, Function1 onChange) {
        super(activity, checked, onChange);
    }
}
