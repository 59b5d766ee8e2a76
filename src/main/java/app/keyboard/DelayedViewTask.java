/*
 * Runnable posted for a KeyboardView, whose kind selects one deferred update: handling a long
 * press, clearing clipBounds, clearing errorText, starting a short animation, or ending the
 * polishing state. Each branch reads and writes the view's fields directly, and most call
 * invalidate so the view redraws.
 */
package app.keyboard;

import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DelayedViewTask implements Runnable {
    public final int kind;
    public final KeyboardView view;

    public DelayedViewTask(KeyboardView keyboardView, int i) {
        this.kind = i;
        this.view = keyboardView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Function0 actionSupplier;
        int i = this.kind;
        KeyboardView keyboardView = this.view;
        switch (i) {
            case 0:
                TouchTarget keyButton = keyboardView.pressedKey;
                // Acts only if a key is still pressed, that key has a long-press action, and
                // clipBounds still equals the key's box; otherwise the task does nothing.
                if (keyButton != null && (actionSupplier = keyButton.longPressAction) != null && Intrinsics.areEqual(keyboardView.clipBounds, keyButton.box)) {
                    // Also skipped while caps, dragging2 or clipboardDragging is set.
                    if (!keyboardView.caps && !keyboardView.dragging2 && !keyboardView.clipboardDragging) {
                        RectF rectF = keyboardView.cardBounds;
                        // When cardBounds contains the point (cornerRadius, strokeWidth), the long
                        // press inserts a newline with haptic 13 and clears actionBounds instead
                        // of running the key's action.
                        if (rectF != null && rectF.contains(keyboardView.cornerRadius, keyboardView.strokeWidth)) {
                            keyboardView.dragging = true;
                            keyboardView.actionBounds = null;
                            keyboardView.inputService.newline();
                            keyboardView.performHaptic(13);
                            keyboardView.invalidate();
                        } else {
                            keyboardView.dragging = true;
                            keyboardView.isCancelled = false;
                            // Otherwise actionBounds records the key's box, the expand animation
                            // starts, haptic 12 fires, and the long-press action runs before the
                            // redraw.
                            keyboardView.actionBounds = keyButton.box;
                            keyboardView.animateExpand(true);
                            keyboardView.performHaptic(12);
                            actionSupplier.invoke();
                            keyboardView.invalidate();
                        }
                    }
                    break;
                }
                break;
            case 1:
                keyboardView.clipBounds = null;
                keyboardView.invalidate();
                break;
            case 2:
                // errorText is cleared only when currentText is blank and expandProgress2 is at
                // most 0.01.
                if (StringsKt.isBlank(keyboardView.currentText) && keyboardView.expandProgress2 <= 0.01f) {
                    keyboardView.errorText = "";
                    break;
                }
                break;
            case 3:
                // Animates from 0 to 1 over 200 ms with ease-in-out; each frame goes to
                // AnimatorValueListener kind 0.
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                ofFloat.setDuration(200L);
                ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
                ofFloat.addUpdateListener(new AnimatorValueListener(keyboardView, 0));
                ofFloat.start();
                break;
            default:
                // Any kind above 3 clears isPolishing, sets lastTouchY to 1.0 and redraws.
                keyboardView.isPolishing = false;
                keyboardView.lastTouchY = 1.0f;
                keyboardView.invalidate();
                break;
        }
    }
}
