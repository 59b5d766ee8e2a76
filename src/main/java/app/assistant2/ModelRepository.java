package app.assistant2;

/**
 * Marker for the model profile store (ModelProfileRepository).
 */
public interface ModelRepository {
}
