/*
 * Value object for a command string the program flags as ambiguous. Equality, hash and text form
 * all depend on that one string, so two instances built from the same command compare equal and
 * hash alike.
 */
package app.action;

import kotlin.jvm.internal.Intrinsics;

/**
 * 命令不明确。
 */
public final class Ambiguous implements Action {
    public final String command;

    /**
     * Fails fast on a null command, so hashCode can call command.hashCode with no null check.
     */
    public Ambiguous(String command) {
        Intrinsics.checkNotNullParameter(command, "command");
        this.command = command;
    }

    @Override
    public final boolean equals(Object other) {
        // An identity check first, then a type check; because the class is final, instanceof
        // excludes every other action kind.
        if (this == other) {
            return true;
        } else if (!(other instanceof Ambiguous)) {
            return false;
        } else {
            Ambiguous that = (Ambiguous)other;
            if (!Intrinsics.areEqual(this.command, that.command)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        return this.command.hashCode();
    }

    @Override
    public final String toString() {
        return "Ambiguous(command=" + this.command + ")";
    }
}
