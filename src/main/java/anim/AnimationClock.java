package anim;

import app.keyboard.KeyboardView;

import kotlin.jvm.functions.Function0;

/**
 * Kind 2 is the key auto-repeat of KeyboardView: posted 360 ms after a repeating key goes down,
 * it runs the held key's action (highlightState) with its haptic code (defaultKeyCode) and posts
 * itself again every longPressDelay ms until the finger lifts or there is nothing left to delete.
 */
public final class AnimationClock implements Runnable {
    public final int kind;
    public final KeyboardView view;

    public AnimationClock(int kind, KeyboardView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        KeyboardView view = this.view;
        Function0 action = view.highlightState;
        if (action == null || !view.inputService.canBackspace()) {
            return;
        }
        action.invoke();
        Integer haptic = view.defaultKeyCode;
        if (haptic != null) {
            view.performHaptic(haptic);
        }
        view.invalidate();
        view.postDelayed(this, view.longPressDelay);
    }
}
