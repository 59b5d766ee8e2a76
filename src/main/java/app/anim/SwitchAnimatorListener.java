/*
 * Copies each animation frame into a ToggleSwitch: the animated value becomes thumbPosition, and
 * the switch is invalidated so it redraws there.
 */
package app.anim;

import android.animation.ValueAnimator;

import app.ime.ui.ToggleSwitch;

/** Moves a ToggleSwitch's thumb with its animator. */
public final class SwitchAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ToggleSwitch toggle;

    public SwitchAnimatorListener(ToggleSwitch toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values.
        toggle.thumbPosition = (Float) animator.getAnimatedValue();
        toggle.invalidate();
    }
}
