/*
 * Immutable pair of a model endpoint config and a flag named official. Equality and hashing
 * combine both fields the way a Kotlin data class would.
 */
package app.api;

import app.assistant2.ModelEndpointConfig;

public final class ModelRoute {
    public final ModelEndpointConfig endpoint;
    public final boolean official;

    public ModelRoute(boolean z, ModelEndpointConfig modelEndpointConfig) {
        this.official = z;
        this.endpoint = modelEndpointConfig;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ModelRoute)) {
            return false;
        }
        ModelRoute modelRoute = (ModelRoute) obj;
        if (this.official != modelRoute.official || !this.endpoint.equals(modelRoute.endpoint)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Computes 31 * hash(official) + endpoint.hashCode(). Like equals, it needs a non-null
        // endpoint.
        return this.endpoint.hashCode() + (Boolean.hashCode(this.official) * 31);
    }

    public final String toString() {
        return "ModelRoute(official=" + this.official + ", endpoint=" + this.endpoint + ")";
    }
}
