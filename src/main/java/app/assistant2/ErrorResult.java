/*
 * Value type for a failed state carrying a message. Equality and hash depend only on the message,
 * so two errors with the same text compare equal, and toString prints it as Error(message=...).
 */
package app.assistant2;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorResult implements ResultState {
    public final String message;

    public ErrorResult(String message) {
        // A null message is rejected with an exception at construction.
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof ErrorResult) {
                ErrorResult state = (ErrorResult) other;

                if (Intrinsics.areEqual(this.message, state.message)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        // A message of "timeout" prints as Error(message=timeout).
        StringBuilder builder = new StringBuilder("Error(message=");

        builder.append(this.message);
        builder.append(')');
        return builder.toString();
    }
}
