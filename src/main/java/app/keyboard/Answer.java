/*
 * Immutable value pairing a question with its answer text, usable wherever a ReplyItem is
 * expected. Two instances are equal exactly when both strings match, and the hash and string form
 * use the same two fields.
 */
package app.keyboard;

import kotlin.jvm.internal.Intrinsics;

public final class Answer implements ReplyItem {
    public final String question;
    public final String text;

    /**
     * Both arguments are checked first, so a null fails at construction and later members can call
     * methods on the fields directly.
     */
    public Answer(String question, String text) {
        Intrinsics.checkNotNullParameter(question, "question");
        Intrinsics.checkNotNullParameter(text, "text");
        this.question = question;
        this.text = text;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof Answer) {
            final Answer answer = (Answer) o;
            if (Intrinsics.areEqual(question, answer.question) && Intrinsics.areEqual(text, answer.text)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The question is weighted by 31, so swapping the two strings usually gives a different
        // hash.
        return text.hashCode() + question.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "Answer(question=" + question + ", text=" + text + ")";
    }
}
