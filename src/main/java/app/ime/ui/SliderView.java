/*
 * Subclasses VolumeSlider so ScreenBuilder can pass a SliderChangeAction, which is unwrapped to
 * its DialogContentBuilder.
 */
package app.ime.ui;

import com.weike.ime.MainActivity;

/** ScreenBuilder's name for VolumeSlider. */
public final class SliderView extends VolumeSlider {
    public SliderView(MainActivity activity, SliderChangeAction onChange) {
        super(activity, onChange.builder);
    }
}
