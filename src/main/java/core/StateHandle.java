package core;

/** The gesture state handle of the view's candidate half; it holds no state of its own yet. */
public final class StateHandle {
}
