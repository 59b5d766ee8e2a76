/*
 * Immutable value of a question label, answer text and streaming flag; both strings are rejected
 * when null. equals and hashCode cover all three fields, so an answer that is still streaming
 * compares unequal to its finished copy.
 */
package app.assistant;

import java.util.Objects;

/** A question asked by voice (label) and its answer (text), still streaming or complete. */
public final class AskMode implements ChatItem {
    public final String label;
    public final String text;
    public final boolean streaming;

    public AskMode(String label, String text, boolean streaming) {
        this.label = Objects.requireNonNull(label, "label");
        this.text = Objects.requireNonNull(text, "text");
        this.streaming = streaming;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is also false for null, so equals(null) returns false.
        if (!(other instanceof AskMode)) {
            return false;
        }
        AskMode that = (AskMode) other;
        return label.equals(that.label) && text.equals(that.text) && streaming == that.streaming;
    }

    @Override
    public int hashCode() {
        return Objects.hash(label, text, streaming);
    }

    @Override
    public String toString() {
        return "AskMode(label=" + label + ", text=" + text + ", streaming=" + streaming + ")";
    }
}
