/*
 * Immutable result of a vision reply: an optional scenario, an optional analysis text and a
 * required list of replies. equals, hashCode and toString compare or print all three fields by
 * value.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class VisionReplyResult {
    public final String analysis;
    public final List replies;
    public final String scenario;

    public VisionReplyResult(String scenario, String analysis, List replies) {
        // Only `replies` is checked for null here. A null `scenario` or `analysis` hashes as 0.
        Intrinsics.checkNotNullParameter(replies, "replies");
        this.scenario = scenario;
        this.analysis = analysis;
        this.replies = replies;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VisionReplyResult)) {
            return false;
        }
        VisionReplyResult visionReplyResult = (VisionReplyResult) obj;
        if (!Intrinsics.areEqual(this.scenario, visionReplyResult.scenario) || !Intrinsics.areEqual(this.analysis, visionReplyResult.analysis) || !Intrinsics.areEqual(this.replies, visionReplyResult.replies)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Hash is (scenario-or-0 * 31 + analysis-or-0) * 31 + replies.hashCode(). Two results with
        // equal lists and the same null or equal strings therefore hash alike, which matches
        // equals.
        int hashCode = (this.scenario == null ? 0 : this.scenario.hashCode()) * 31;
        String str = this.analysis;
        return this.replies.hashCode() + (hashCode + (str == null ? 0 : str.hashCode())) * 31;
    }

    public final String toString() {
        return "VisionReplyResult(scenario=" + this.scenario + ", analysis=" + this.analysis + ", replies=" + this.replies + ")";
    }
}
