package app.assistant2;

/**
 * One saved user model: id, display name and its endpoint (also read as endpoint).
 */
public final class ModelConfig {
    public final String id;
    public final String name;
    public final ModelEndpointConfig config;
    public final ModelEndpointConfig endpoint;

    public ModelConfig(String id, String name, ModelEndpointConfig config) {
        this.id = id;
        this.name = name;
        this.config = config;
        this.endpoint = config;
    }
}
