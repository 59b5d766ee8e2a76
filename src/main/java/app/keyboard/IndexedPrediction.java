/*
 * Pairs a prediction text with a numeric weight as an immutable value. Equality compares text and
 * weight, the weight by Double.compare, so NaN equals NaN and 0.0 differs from -0.0. hashCode
 * mixes the same two fields, so equal instances hash alike.
 */
package app.keyboard;

import kotlin.jvm.internal.Intrinsics;

public final class IndexedPrediction {
    public final String text;
    public final double weight;

    public IndexedPrediction(String str, double d) {
        this.text = str;
        this.weight = d;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexedPrediction)) {
            return false;
        }
        IndexedPrediction indexedPrediction = (IndexedPrediction) obj;
        String str = indexedPrediction.text;
        return Intrinsics.areEqual(this.text, str) && Double.compare(this.weight, indexedPrediction.weight) == 0;
    }

    public final int hashCode() {
        return Double.hashCode(this.weight) + (this.text.hashCode() * 31);
    }

    public final String toString() {
        return "IndexedPrediction(text=" + this.text + ", weight=" + this.weight + ")";
    }
}
