/*
 * Bundles four feature configurations with an optional runtime user and turns them into one JSON
 * document tagged with schemaVersion 1. toJson nests each feature's own toJson under a features
 * object. It writes the user, when present, as an object whose VIP details sit in a nested vip
 * object. withoutUser keeps the features and drops the user. equals and hashCode cover all five
 * fields and treat the user as nullable.
 */
package app.api;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class AppRuntimeConfig {
    public final AppFeatureConfig visionReply;
    public final AppFeatureConfig speechRecognition;
    public final AppFeatureConfig replySuggestions;
    public final AppFeatureConfig superSpeak;
    /**
     * May be null; toJson then writes JSON null under the user key instead of leaving the key out.
     */
    public final RuntimeUser user;

    public AppRuntimeConfig(AppFeatureConfig visionReply, AppFeatureConfig speechRecognition, AppFeatureConfig replySuggestions, AppFeatureConfig superSpeak, RuntimeUser user) {
        this.visionReply = visionReply;
        this.speechRecognition = speechRecognition;
        this.replySuggestions = replySuggestions;
        this.superSpeak = superSpeak;
        this.user = user;
    }

    /**
     * Passes the same four feature instances into the new config and sets only the user slot to
     * null, so the result serializes with user as JSON null.
     */
    public static AppRuntimeConfig withoutUser(AppRuntimeConfig config) {
        return new AppRuntimeConfig(config.visionReply, config.speechRecognition, config.replySuggestions, config.superSpeak, null);
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject put = new JSONObject().put("schemaVersion", 1).put("features", new JSONObject().put("visionReply", this.visionReply.toJson()).put("speechRecognition", this.speechRecognition.toJson()).put("replySuggestions", this.replySuggestions.toJson()).put("superSpeak", this.superSpeak.toJson()));
        RuntimeUser runtimeUser = this.user;
        // id and phone stay at the top level of the user object, while active, expiresAt, planName
        // and dailyQuota are grouped under vip.
        JSONObject put2 = put.put("user", runtimeUser != null ? new JSONObject().put("id", runtimeUser.id).put("phone", runtimeUser.phone).put("vip", new JSONObject().put("active", runtimeUser.vipActive).put("expiresAt", runtimeUser.vipExpiresAt).put("planName", runtimeUser.vipPlanName).put("dailyQuota", runtimeUser.dailyQuota)) : JSONObject.NULL);
        Intrinsics.checkNotNullExpressionValue(put2, "put(...)");
        return put2;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppRuntimeConfig)) {
            return false;
        }
        AppRuntimeConfig appRuntimeConfig = (AppRuntimeConfig) other;
        return Intrinsics.areEqual(this.visionReply, appRuntimeConfig.visionReply) && Intrinsics.areEqual(this.speechRecognition, appRuntimeConfig.speechRecognition) && Intrinsics.areEqual(this.replySuggestions, appRuntimeConfig.replySuggestions) && Intrinsics.areEqual(this.superSpeak, appRuntimeConfig.superSpeak) && Intrinsics.areEqual(this.user, appRuntimeConfig.user);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        RuntimeUser runtimeUser = this.user;
        // The features combine with multiplier 31 in declaration order, and a null user adds 0, so
        // a config without a user hashes as though its last term were zero.
        return ((this.superSpeak.hashCode() + ((this.replySuggestions.hashCode() + ((this.speechRecognition.hashCode() + (this.visionReply.hashCode() * 31)) * 31)) * 31)) * 31) + (runtimeUser == null ? 0 : runtimeUser.hashCode());
    }

    public final String toString() {
        return "AppRuntimeConfig(visionReply=" + this.visionReply + ", speechRecognition=" + this.speechRecognition + ", replySuggestions=" + this.replySuggestions + ", superSpeak=" + this.superSpeak + ", user=" + this.user + ")";
    }
}
