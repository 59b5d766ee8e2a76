/*
 * Immutable error value whose single non-null message decides both equality and hash, so two
 * ErrorStates with the same message are equal.
 */
package app.assistant;

import java.util.Objects;

/** A failed run; message is shown in place of the hint. */
public final class ErrorState implements ChatItem {
    public final String message;

    public ErrorState(String message) {
        this.message = Objects.requireNonNull(message, "message");
    }

    @Override
    public boolean equals(Object other) {
        // A null argument fails the instanceof test and yields false.
        return other instanceof ErrorState && message.equals(((ErrorState) other).message);
    }

    @Override
    public int hashCode() {
        return message.hashCode();
    }

    @Override
    public String toString() {
        return "ErrorState(message=" + message + ")";
    }
}
