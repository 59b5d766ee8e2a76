/*
 * Immutable record pairing a context string with a predicted target, plus a use count and last-use
 * time. All four fields take part in equals and hashCode, and the constructor refuses a null
 * context or target, so both strings are non-null when hashed.
 */
package app.assistant2;

import kotlin.jvm.internal.Intrinsics;

public final class PredictionLearning {
    public final String context;
    public final long lastUsedAt;
    public final String target;
    public final int useCount;

    public PredictionLearning(String context, String target, int useCount, long lastUsedAt) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(target, "target");
        this.context = context;
        this.target = target;
        this.useCount = useCount;
        this.lastUsedAt = lastUsedAt;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PredictionLearning)) {
            return false;
        }
        PredictionLearning predictionLearning = (PredictionLearning) obj;
        // Strings compare by content through areEqual; useCount and lastUsedAt must also match
        // exactly.
        return Intrinsics.areEqual(this.context, predictionLearning.context) && Intrinsics.areEqual(this.target, predictionLearning.target) && this.useCount == predictionLearning.useCount && this.lastUsedAt == predictionLearning.lastUsedAt;
    }

    public final int hashCode() {
        int hashCode = this.context.hashCode();
        // Example: context "a" (97), target "b" (98), useCount 1, lastUsedAt 0 gives
        // ((97*31+98)*31+1)*31+0 = 2983936.
        return Long.hashCode(this.lastUsedAt) + (Integer.hashCode(this.useCount) + (hashCode * 31 + this.target.hashCode()) * 31) * 31;
    }

    /**
     * Produces text such as PredictionLearning(context=a, target=b, useCount=1, lastUsedAt=0).
     */
    public final String toString() {
        String context = this.context;
        String target = this.target;
        int useCount = this.useCount;
        long lastUsedAt = this.lastUsedAt;
        StringBuilder sb = new StringBuilder("PredictionLearning(context=");
        sb.append(context);
        sb.append(", target=");
        sb.append(target);
        sb.append(", useCount=");
        sb.append(useCount);
        sb.append(", lastUsedAt=");
        sb.append(lastUsedAt);
        sb.append(")");
        return sb.toString();
    }
}
