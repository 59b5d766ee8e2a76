package app.keyboard;

import com.weike.ime.ime.WeikeInputMethodService;

/** The keyboard service as the speech client and the floating keyboard see it. */
public final class FloatingToggle {
    public final WeikeInputMethodService inputService;

    public FloatingToggle(WeikeInputMethodService inputService) {
        this.inputService = inputService;
    }

    /** Whether the keyboard is on screen. */
    public boolean get() {
        return inputService.isInputViewShown();
    }
}
