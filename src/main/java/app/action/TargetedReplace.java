/*
 * Replacement action that names where to replace with a Target constant instead of literal source
 * text, and carries the new text. equals compares the target by reference, which is valid for enum
 * constants, then the replacement string, and the hash is target hash times 31 plus replacement
 * hash.
 */
package app.action;

import kotlin.jvm.internal.Intrinsics;

public final class TargetedReplace implements Action {
    public final Target target;
    public final String replacement;

    /**
     * Only the replacement is null-checked; the target is stored as given.
     */
    public TargetedReplace(Target target, String replacement) {
        Intrinsics.checkNotNullParameter(replacement, "replacement");
        this.target = target;
        this.replacement = replacement;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TargetedReplace)) {
            return false;
        } else {
            TargetedReplace that = (TargetedReplace)other;
            if (this.target != that.target) {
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
        // Enum hashCode is the identity hash, so this value may differ between program runs for
        // equal actions, though it stays consistent with equals within a single run.
        int result = this.target.hashCode();
        result = result * 31 + this.replacement.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "TargetedReplace(target=" + this.target + ", replacement=" + this.replacement + ")";
    }
}
