/*
 * Value object for a candidate: its text, an optional code and an integer weight; equality,
 * hashing and the printed form all use these three fields.
 */
package app.keyboard;
import kotlin.jvm.internal.Intrinsics;

public final class OverlayEntry {
    public final String text;
    public final String code;
    public final int weight;

    public OverlayEntry(int weight, String text, String code) {
        // text is required, but code may be null; equals and hashCode accept a null code.
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.code = code;
        this.weight = weight;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OverlayEntry)) {
            return false;
        }
        OverlayEntry overlayEntry = (OverlayEntry) other;
        return Intrinsics.areEqual(this.text, overlayEntry.text) && Intrinsics.areEqual(this.code, overlayEntry.code) && this.weight == overlayEntry.weight;
    }

    @Override
    public final int hashCode() {
        // Example: text "a" (hash 97), code null, weight 2 gives (97*31+0)*31+2 = 93219.
        return Integer.hashCode(this.weight) + (this.text.hashCode() * 31 + (this.code == null ? 0 : this.code.hashCode())) * 31;
    }

    @Override
    public final String toString() {
        return new StringBuilder("OverlayEntry(text=").append(this.text).append(", code=").append(this.code).append(", weight=").append(this.weight).append(")").toString();
    }
}
