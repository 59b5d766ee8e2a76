package app.keyboard

import app.assistant2.GestureState
import com.weike.ime.ime.WeikeInputMethodService

/**
 * The keyboard logo follows the settings app's choice (ContainerFlowCollector): the logo source,
 * and for a custom logo the dark and light theme images (a blank or unreadable path gives none, so
 * the built-in logo shows). A null value is the default choice.
 */
internal fun WeikeInputMethodService.applyContainer(value: MarkContainer?) {
    logoState = value
    keyboard?.let { showLogo(it, value) }
}

/** Puts [value]'s logo on [view]: when the setting changes, and on a new input view. */
fun showLogo(view: KeyboardView, value: GestureState?) {
    val state = value ?: GestureState()
    view.settings.logoMode = state.logoSource
    view.darkLogo = KeyboardView.loadBitmap(state.darkLogo)
    view.lightLogo = KeyboardView.loadBitmap(state.lightLogo)
    view.invalidate()
}
