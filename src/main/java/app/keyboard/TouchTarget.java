/*
 * Describes one touchable key region: its rectangle and flags for enabled, repeat, hold, key sound
 * and fast typing. It also holds an optional haptic value, an optional preview label, a main
 * action, and callbacks for long press, swipe up and release. allowSlop is not a separate argument
 * but a copy of the key-sound flag, so the two always agree. equals and hashCode cover the twelve
 * constructor fields and leave allowSlop out. This stays consistent because allowSlop never
 * differs from keySound.
 */
package app.keyboard;

import android.graphics.RectF;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TouchTarget {
    public final RectF box;
    public final boolean enabled;
    public final boolean repeat;
    public final boolean hold;
    public final boolean keySound;
    /**
     * Null means no haptic value is set. The Integer type lets absence be told apart from any int.
     */
    public final Integer hapticFeedback;
    public final Function0 longPressAction;
    public final Function0 swipeUpAction;
    public final Function0 releaseAction;
    public final String previewLabel;
    public final boolean fastTyping;
    public final Function0 action;
    /** A key that also takes a touch landing just outside it (typing keys: those with a click sound). */
    public final boolean allowSlop;

    /**
     * Arguments are stored as given, with no null checks. The haptic value, the three extra
     * callbacks and the preview label may be null, as hashCode allows. box and action are hashed
     * directly.
     */
    public TouchTarget(RectF rectF, boolean z, boolean z2, boolean z3, boolean z4, Integer num, Function0 actionSupplier, Function0 actionSupplier2, Function0 actionSupplier3, String str, boolean z5, Function0 actionSupplier4) {
        this.box = rectF;
        this.enabled = z;
        this.repeat = z2;
        this.hold = z3;
        this.keySound = z4;
        this.hapticFeedback = num;
        this.longPressAction = actionSupplier;
        this.swipeUpAction = actionSupplier2;
        this.releaseAction = actionSupplier3;
        this.previewLabel = str;
        this.fastTyping = z5;
        this.action = actionSupplier4;
        // A target built with keySound true always allows slop, and one built with it false never
        // does.
        this.allowSlop = z4;
    }

    /**
     * Compares fields in declaration order and stops at the first mismatch. Callbacks are compared
     * by their own equals, so two targets match only if their callback objects are equal, not
     * merely alike in what they do.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchTarget)) {
            return false;
        }
        TouchTarget touchTarget = (TouchTarget) obj;
        RectF rectF = this.box;
        if (!Intrinsics.areEqual(rectF, touchTarget.box)) {
            return false;
        }
        if (this.enabled != touchTarget.enabled) {
            return false;
        }
        if (this.repeat != touchTarget.repeat) {
            return false;
        }
        if (this.hold != touchTarget.hold) {
            return false;
        }
        if (this.keySound != touchTarget.keySound) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hapticFeedback, touchTarget.hapticFeedback)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.longPressAction, touchTarget.longPressAction)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.swipeUpAction, touchTarget.swipeUpAction)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.releaseAction, touchTarget.releaseAction)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.previewLabel, touchTarget.previewLabel)) {
            return false;
        }
        if (this.fastTyping != touchTarget.fastTyping) {
            return false;
        }
        return Intrinsics.areEqual(this.action, touchTarget.action);
    }

    /**
     * Each nullable field adds 0 when null before the running value is multiplied by 31.
     * previewLabel is added before fastTyping, and action comes last, the same order as in equals.
     */
    public final int hashCode() {
        int g = ((((this.box.hashCode() * 31 + Boolean.hashCode(this.enabled)) * 31 + Boolean.hashCode(this.repeat)) * 31 + Boolean.hashCode(this.hold)) * 31 + Boolean.hashCode(this.keySound)) * 31;
        Integer num = this.hapticFeedback;
        int hashCode = (g + (num == null ? 0 : num.hashCode())) * 31;
        Function0 actionSupplier = this.longPressAction;
        int hashCode2 = (hashCode + (actionSupplier == null ? 0 : actionSupplier.hashCode())) * 31;
        Function0 actionSupplier2 = this.swipeUpAction;
        int hashCode3 = (hashCode2 + (actionSupplier2 == null ? 0 : actionSupplier2.hashCode())) * 31;
        Function0 actionSupplier3 = this.releaseAction;
        int hashCode4 = (hashCode3 + (actionSupplier3 == null ? 0 : actionSupplier3.hashCode())) * 31;
        String str = this.previewLabel;
        return this.action.hashCode() + ((hashCode4 + (str != null ? str.hashCode() : 0)) * 31 + Boolean.hashCode(this.fastTyping)) * 31;
    }

    public final String toString() {
        return "TouchTarget(box=" + this.box + ", enabled=" + this.enabled + ", repeat=" + this.repeat + ", hold=" + this.hold + ", keySound=" + this.keySound + ", hapticFeedback=" + this.hapticFeedback + ", longPressAction=" + this.longPressAction + ", swipeUpAction=" + this.swipeUpAction + ", releaseAction=" + this.releaseAction + ", previewLabel=" + this.previewLabel + ", fastTyping=" + this.fastTyping + ", action=" + this.action + ")";
    }
}
