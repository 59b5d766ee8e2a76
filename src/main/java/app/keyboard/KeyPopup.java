package app.keyboard;

/** The key preview popup of the view's keyboard half; it holds no state of its own yet. */
public final class KeyPopup {
}
