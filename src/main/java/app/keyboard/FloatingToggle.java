package app.keyboard;

import com.weike.ime.ime.WeikeInputMethodService;

/**
 * A check bound to the keyboard service. As FloatingKeyboardHandle's visibilityCheck it tells
 * whether the keyboard floats (its window can be dragged by the handle). The speech client reads
 * the service through it.
 */
public final class FloatingToggle {
    public final WeikeInputMethodService inputService;

    public FloatingToggle(WeikeInputMethodService inputService) {
        this.inputService = inputService;
    }

    public final Boolean get() {
        return inputService.overlayLayoutParams != null;
    }
}
