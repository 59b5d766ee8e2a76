/*
 * Pairs a prepared StaticLayout with whether its text was truncated and the height it takes.
 * Equality compares the layout with its own equals, then the flag, then the height by
 * Float.compare. As a result, NaN heights match and 0.0f differs from -0.0f.
 */
package app.keyboard;

import android.text.StaticLayout;

import kotlin.jvm.internal.Intrinsics;

public class RecommendationLayout {
    public final StaticLayout layout;
    public final boolean truncated;
    public final float height;

    public RecommendationLayout(StaticLayout staticLayout, boolean z, float f) {
        this.layout = staticLayout;
        this.truncated = z;
        this.height = f;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecommendationLayout)) {
            return false;
        }
        RecommendationLayout recommendationLayout = (RecommendationLayout) obj;
        StaticLayout staticLayout = this.layout;
        if (!Intrinsics.areEqual(staticLayout, recommendationLayout.layout)) {
            return false;
        }
        if (this.truncated != recommendationLayout.truncated) {
            return false;
        }
        return Float.compare(this.height, recommendationLayout.height) == 0;
    }

    /**
     * Combines layout, flag and height with multiplier 31 in the same order equals checks them.
     * The layout must be non-null here.
     */
    public final int hashCode() {
        int g = (this.layout.hashCode() * 31 + Boolean.hashCode(this.truncated)) * 31;
        return Float.hashCode(this.height) + g;
    }

    public final String toString() {
        return "RecommendationLayout(layout=" + this.layout + ", truncated=" + this.truncated + ", height=" + this.height + ")";
    }
}
