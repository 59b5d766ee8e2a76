/*
 * Rewrite action wrapping one instruction string. equals checks identity, then exact type, then
 * string equality, and hashCode mirrors the string's hash, so equal Rewrites always land in the
 * same hash bucket.
 */
package app.action;

import kotlin.jvm.internal.Intrinsics;

public final class Rewrite implements Action {
    public final String instruction;

    /**
     * Null is refused here; the field is final, so it can never become null later.
     */
    public Rewrite(String instruction) {
        Intrinsics.checkNotNullParameter(instruction, "instruction");
        this.instruction = instruction;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Rewrite)) {
            return false;
        } else {
            Rewrite that = (Rewrite)other;
            if (!Intrinsics.areEqual(this.instruction, that.instruction)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        return this.instruction.hashCode();
    }

    @Override
    public final String toString() {
        return "Rewrite(instruction=" + this.instruction + ")";
    }
}
