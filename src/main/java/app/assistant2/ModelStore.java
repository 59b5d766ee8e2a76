package app.assistant2;

/**
<<<<<<< HEAD
 * Marker for the model profile store; declares no methods. Implemented by ModelProfileRepository.
=======
 * Marker for the model profile store (ModelProfileRepository).
>>>>>>> h-data
 */
public interface ModelStore {
}
