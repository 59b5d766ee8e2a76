package app.assistant2;

/**
 * A voice/result state the service shows; ErrorResult is one.
 */
public interface ResultState {
}
