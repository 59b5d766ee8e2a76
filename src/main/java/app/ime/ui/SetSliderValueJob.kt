/*
 * Sets the slider to the store's current number, converted to Float and clamped to 0..1, then
 * invalidates it to redraw.
 */
package app.ime.ui

import com.weike.ime.MainActivity
import kotlinx.coroutines.flow.first

suspend fun setSliderValue(slider: VolumeSlider, activity: MainActivity) {
    val value = (activity.container.dataStore.sliderFlow.first() as Number).toFloat()
    val clamped = value.coerceIn(0f, 1f)
    slider.value = clamped
    slider.invalidate()
}
