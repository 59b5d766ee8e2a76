/*
 * Immutable value for one dictionary entry: a term, its hint and the time it was added, compared
 * and hashed over exactly those three fields.
 */
package app.assistant2;

import kotlin.jvm.internal.Intrinsics;

/**
 * One typing_dictionary row: a term with its hint and the time it was added.
 */
public final class LexiconRequest {
    public final String term;
    public final String hint;
    public final long createdAt;

    public LexiconRequest(String term, String hint, long createdAt) {
        // Both term and hint are required and throw when null, so hashCode can call their methods
        // directly.
        Intrinsics.checkNotNullParameter(term, "term");
        Intrinsics.checkNotNullParameter(hint, "hint");
        this.term = term;
        this.hint = hint;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LexiconRequest)) {
            return false;
        }
        LexiconRequest other = (LexiconRequest) obj;
        // There is no id field, so two requests with the same term, hint and time are equal even
        // if they come from different rows.
        return Intrinsics.areEqual(this.term, other.term) && Intrinsics.areEqual(this.hint, other.hint)
                && this.createdAt == other.createdAt;
    }

    @Override
    public final int hashCode() {
        // For example, term "a" (hash 97), hint "" (hash 0) and createdAt 5 give (0 + 97 * 31) *
        // 31 + 5 = 93222.
        return Long.hashCode(this.createdAt) + (this.hint.hashCode() + this.term.hashCode() * 31) * 31;
    }

    @Override
    public final String toString() {
        return "LexiconRequest(term=" + this.term + ", hint=" + this.hint + ", createdAt=" + this.createdAt + ")";
    }
}
