/*
 * Immutable value of a received message, a recommended reply and a loading flag; neither string
 * may be null. equals and hashCode use all three fields, so the loading and finished forms of one
 * reply differ.
 */
package app.assistant;

import java.util.Objects;

/** The 帮你回 view: the message received (TA说) and the recommended reply, while loading or done. */
public final class ReplyResult implements ChatItem {
    public final String message;
    public final String replyText;
    public final boolean loading;

    public ReplyResult(String message, String replyText, boolean loading) {
        this.message = Objects.requireNonNull(message, "message");
        this.replyText = Objects.requireNonNull(replyText, "replyText");
        this.loading = loading;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ReplyResult)) {
            return false;
        }
        ReplyResult that = (ReplyResult) other;
        // Example: ("hi", "", true) and ("hi", "", false) are unequal because only loading
        // differs.
        return message.equals(that.message) && replyText.equals(that.replyText) && loading == that.loading;
    }

    @Override
    public int hashCode() {
        return Objects.hash(message, replyText, loading);
    }

    @Override
    public String toString() {
        return "ReplyResult(message=" + message + ", replyText=" + replyText + ", loading=" + loading + ")";
    }
}
