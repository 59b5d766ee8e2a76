/*
 * Writes each frame's animated float into one KeyboardView field chosen by kind, then invalidates
 * the view so the next draw reads it; kinds 0 to 5 each pick one field, and any other kind drives
 * a shake offset.
 */
package app.keyboard

import android.animation.ValueAnimator
import kotlin.math.sin

class AnimatorValueListener(
    private val view: KeyboardView,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The cast requires a float animator such as ValueAnimator.ofFloat; any other value type
        // throws ClassCastException.
        val value = animator.animatedValue as Float
        when (kind) {
            0 -> {
                view.pressAlpha = value
                view.invalidate()
            }
            1 -> {
                view.popupAlpha = value
                view.invalidate()
            }
            2 -> {
                view.navNodeScale = value
                view.invalidate()
            }
            3 -> {
                view.navHighlightY = value
                view.invalidate()
            }
            4 -> {
                view.caretTrailing = value
                view.invalidate()
            }
            5 -> {
                view.caretLeading = value
                view.invalidate()
            }
            else -> {
                // Damped shake: three full oscillations fading out as the animation ends.
                view.scrollDelta = (1.0f - value) * (view.dp(7) * sin(value * 3.141592653589793 * 6.0).toFloat())
                view.invalidate()
            }
        }
    }
}
