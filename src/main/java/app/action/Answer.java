/*
 * Immutable action carrying one question string. equals, hashCode and toString are all derived
 * from that field alone, so two Answers with equal questions are interchangeable in sets and maps.
 */
package app.action;

import kotlin.jvm.internal.Intrinsics;

public final class Answer implements Action {
    public final String question;

    /**
     * Rejecting null here keeps question non-null, which hashCode depends on.
     */
    public Answer(String question) {
        Intrinsics.checkNotNullParameter(question, "question");
        this.question = question;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Answer)) {
            return false;
        } else {
            Answer that = (Answer)other;
            if (!Intrinsics.areEqual(this.question, that.question)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        return this.question.hashCode();
    }

    @Override
    public final String toString() {
        return "Answer(question=" + this.question + ")";
    }
}
