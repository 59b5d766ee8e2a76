/*
 * Immutable value for one input history row that compares all five fields and builds its hash and
 * string form from them in the order id, type, content, question, createdAt; question is the only
 * field allowed to be null.
 */
package app.assistant2;

import kotlin.jvm.internal.Intrinsics;

/**
 * One input_history row. An id of 0 lets the insert statement assign a new id; question is only
 * set for entries that answered a question.
 */
public final class InputHistory {
    public final long id;
    public final String type;
    public final String content;
    public final String question;
    public final long createdAt;

    public InputHistory(long id, String type, String content, String question, long createdAt) {
        // Only type and content are checked and throw on null; question is left unchecked, so a
        // null question is stored as is.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(content, "content");
        this.id = id;
        this.type = type;
        this.content = content;
        this.question = question;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InputHistory)) {
            return false;
        }
        InputHistory other = (InputHistory) obj;
        // Intrinsics.areEqual treats two null questions as equal and a null question as unequal to
        // a non-null one, so rows that differ only in whether a question is set are not equal.
        return this.id == other.id && Intrinsics.areEqual(this.type, other.type)
                && Intrinsics.areEqual(this.content, other.content)
                && Intrinsics.areEqual(this.question, other.question) && this.createdAt == other.createdAt;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain with a null question counted as 0; id 0, type "a", content
        // "", no question and createdAt 0 go 0, 97, 3007, 93217 and end at 2889727.
        int result = Long.hashCode(this.id);
        result = result * 31 + this.type.hashCode();
        result = result * 31 + this.content.hashCode();
        result = result * 31 + (this.question == null ? 0 : this.question.hashCode());
        return result * 31 + Long.hashCode(this.createdAt);
    }

    @Override
    public final String toString() {
        return "InputHistory(id=" + this.id + ", type=" + this.type + ", content=" + this.content
                + ", question=" + this.question + ", createdAt=" + this.createdAt + ")";
    }
}
