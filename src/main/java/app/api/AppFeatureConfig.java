/*
 * Immutable value holding one feature's settings: an enabled flag plus four required strings for
 * model id, display name, provider and model. toJson writes all five fields under their own names.
 * equals, hashCode and toString compare, hash and print the same five fields, so two instances
 * with equal fields act as one key in sets and maps.
 */
package app.api;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class AppFeatureConfig {
    public final boolean enabled;
    public final String modelId;
    public final String displayName;
    public final String provider;
    public final String model;

    public AppFeatureConfig(boolean enabled, String modelId, String displayName, String provider, String model) {
        // A null for any of the four strings throws at construction, so toJson, equals and
        // hashCode never meet a null string field.
        Intrinsics.checkNotNullParameter(modelId, "modelId");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(provider, "provider");
        Intrinsics.checkNotNullParameter(model, "model");
        this.enabled = enabled;
        this.modelId = modelId;
        this.displayName = displayName;
        this.provider = provider;
        this.model = model;
    }

    /**
     * Each put returns the same JSONObject, so the chain builds a single object with five keys,
     * and enabled stays a JSON boolean rather than a string.
     */
    public final JSONObject toJson() throws JSONException {
        return new JSONObject().put("enabled", this.enabled).put("modelId", this.modelId).put("displayName", this.displayName).put("provider", this.provider).put("model", this.model);
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppFeatureConfig)) {
            return false;
        }
        AppFeatureConfig appFeatureConfig = (AppFeatureConfig) other;
        return this.enabled == appFeatureConfig.enabled && Intrinsics.areEqual(this.modelId, appFeatureConfig.modelId) && Intrinsics.areEqual(this.displayName, appFeatureConfig.displayName) && Intrinsics.areEqual(this.provider, appFeatureConfig.provider) && Intrinsics.areEqual(this.model, appFeatureConfig.model);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, as
        // ((((enabled*31+modelId)*31+displayName)*31+provider)*31)+model, covering exactly the
        // fields equals compares.
        return this.model.hashCode() + (((Boolean.hashCode(this.enabled) * 31 + this.modelId.hashCode()) * 31 + this.displayName.hashCode()) * 31 + this.provider.hashCode()) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AppFeatureConfig(enabled=");
        sb.append(this.enabled);
        sb.append(", modelId=");
        sb.append(this.modelId);
        sb.append(", displayName=");
        sb.append(this.displayName);
        sb.append(", provider=");
        sb.append(this.provider);
        sb.append(", model=");
        return sb.append(this.model).append(")").toString();
    }
}
