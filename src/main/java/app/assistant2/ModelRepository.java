package app.assistant2;

/**
 * Marker for the model profile store; declares no methods. Implemented by ModelProfileRepository.
 */
public interface ModelRepository {
}
