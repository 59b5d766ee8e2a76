/*
 * Immutable record of one learned term: its text, how many times it was used and when it was last
 * used. Equality and hashing cover all three fields, so two records for the same term with
 * different counts are not equal.
 */
package app.assistant2;

import kotlin.jvm.internal.Intrinsics;

public final class PinyinLearning {
    public final long lastUsedAt;
    public final String term;
    public final int useCount;

    public PinyinLearning(String term, int useCount, long lastUsedAt) {
        // A null term is rejected here, so term is non-null afterwards and hashCode can call it
        // directly.
        Intrinsics.checkNotNullParameter(term, "term");
        this.term = term;
        this.useCount = useCount;
        this.lastUsedAt = lastUsedAt;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PinyinLearning)) {
            return false;
        }
        PinyinLearning pinyinLearning = (PinyinLearning) obj;
        return Intrinsics.areEqual(this.term, pinyinLearning.term) && this.useCount == pinyinLearning.useCount && this.lastUsedAt == pinyinLearning.lastUsedAt;
    }

    public final int hashCode() {
        int hashCode = this.term.hashCode();
        // Example: term "a" (hash 97), useCount 2, lastUsedAt 5 gives (97*31+2)*31+5 = 93284.
        return Long.hashCode(this.lastUsedAt) + (Integer.hashCode(this.useCount) + hashCode * 31) * 31;
    }

    public final String toString() {
        String term = this.term;
        int useCount = this.useCount;
        long lastUsedAt = this.lastUsedAt;
        StringBuilder sb = new StringBuilder("PinyinLearning(term=");
        sb.append(term);
        sb.append(", useCount=");
        sb.append(useCount);
        sb.append(", lastUsedAt=");
        sb.append(lastUsedAt);
        sb.append(")");
        return sb.toString();
    }
}
