/*
 * Describes one prediction offered to the user: its text, the source it came from, a score, and
 * whether a space follows it when used. Only text is checked for null on construction. equals
 * compares all four fields, the score by Double.compare, and hashCode folds the same four with
 * multiplier 31.
 */
package app.keyboard;

import kotlin.jvm.internal.Intrinsics;

public final class PredictionCandidate {
    public final String text;
    public final PredictionSource source;
    public final double score;
    public final boolean appendSpace;

    public PredictionCandidate(String str, PredictionSource predictionSource, double d, boolean z) {
        Intrinsics.checkNotNullParameter(str, "text");
        this.text = str;
        this.source = predictionSource;
        this.score = d;
        this.appendSpace = z;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PredictionCandidate)) {
            return false;
        }
        PredictionCandidate predictionCandidate = (PredictionCandidate) obj;
        String str = predictionCandidate.text;
        if (!Intrinsics.areEqual(this.text, str)) {
            return false;
        }
        // source is an enum, so comparing references is enough to compare values.
        if (this.source != predictionCandidate.source) {
            return false;
        }
        if (Double.compare(this.score, predictionCandidate.score) != 0) {
            return false;
        }
        return this.appendSpace == predictionCandidate.appendSpace;
    }

    /**
     * source.hashCode is called directly, so hashing needs a non-null source even though the
     * constructor only checks text.
     */
    public final int hashCode() {
        int hashCode = this.text.hashCode() * 31;
        int hashCode2 = (this.source.hashCode() + hashCode) * 31;
        int hashCode3 = (Double.hashCode(this.score) + hashCode2) * 31;
        return Boolean.hashCode(this.appendSpace) + hashCode3;
    }

    public final String toString() {
        return "PredictionCandidate(text=" + this.text + ", source=" + this.source + ", score=" + this.score + ", appendSpace=" + this.appendSpace + ")";
    }
}
