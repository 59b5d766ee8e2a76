package app.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppFeatureConfig {
    public final boolean enabled;
    public final String modelId;
    public final String displayName;
    public final String provider;
    public final String model;

    public AppFeatureConfig(boolean enabled, String modelId, String displayName, String provider, String model) {
        B1.j_2.e("modelId", modelId);
        B1.j_2.e("displayName", displayName);
        B1.j_2.e("provider", provider);
        B1.j_2.e("model", model);
        this.enabled = enabled;
        this.modelId = modelId;
        this.displayName = displayName;
        this.provider = provider;
        this.model = model;
    }

    /**
     * JSON key names equal the field names, so renaming a field here changes the output format.
     */
    public final JSONObject toJson() throws JSONException {
        return new JSONObject().put("enabled", this.enabled).put("modelId", this.modelId).put("displayName", this.displayName).put("provider", this.provider).put("model", this.model);
    }

    /**
     * equals, hashCode, toJson and toString all cover the same five fields; a new field must be
     * added to each.
     */
    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppFeatureConfig)) {
            return false;
        }
        AppFeatureConfig appFeatureConfig = (AppFeatureConfig) other;
        return this.enabled == appFeatureConfig.enabled && B1.j_2.a(this.modelId, appFeatureConfig.modelId) && B1.j_2.a(this.displayName, appFeatureConfig.displayName) && B1.j_2.a(this.provider, appFeatureConfig.provider) && B1.j_2.a(this.model, appFeatureConfig.model);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // model.hashCode() is called directly, so model must be non-null for hashing.
        return this.model.hashCode() + B1.i.f(B1.i.f(B1.i.f(Boolean.hashCode(this.enabled) * 31, 31, this.modelId), 31, this.displayName), 31, this.provider);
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
        return B1.i.r(sb, this.model, ")");
    }
}
