/*
 * Replacement action that pairs a literal source text with the text that replaces it. equals
 * compares both fields in turn, and hashCode folds them together as source hash times 31 plus
 * replacement hash, so the order of the two strings matters.
 */
package app.action;

import kotlin.jvm.internal.Intrinsics;

public final class ExactReplace implements Action {
    public final String source;
    public final String replacement;

    /**
     * Only the replacement is null-checked; both strings are stored as given.
     */
    public ExactReplace(String source, String replacement) {
        Intrinsics.checkNotNullParameter(replacement, "replacement");
        this.source = source;
        this.replacement = replacement;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ExactReplace)) {
            return false;
        } else {
            ExactReplace that = (ExactReplace)other;
            if (!Intrinsics.areEqual(this.source, that.source)) {
                return false;
            } else if (!Intrinsics.areEqual(this.replacement, that.replacement)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Example: with source "a" (hash 97) and replacement "b" (hash 98) the result is 97*31+98
        // = 3105; swapped, it is 98*31+97 = 3135.
        int result = this.source.hashCode();
        result = result * 31 + this.replacement.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "ExactReplace(source=" + this.source + ", replacement=" + this.replacement + ")";
    }
}
