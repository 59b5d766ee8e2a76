package app.assistant2;

import kotlin.jvm.internal.Intrinsics;

/**
 * One english_learning row: a learned English word, its use count and last-use time. The name is
 * the one the callers use; it is an entity, not a coroutine.
 */
public final class LoadDataCoroutine {
    public final String term;
    public final int useCount;
    public final long lastUsedAt;

    public LoadDataCoroutine(String term, int useCount, long lastUsedAt) {
        Intrinsics.checkNotNullParameter(term, "term");
        this.term = term;
        this.useCount = useCount;
        this.lastUsedAt = lastUsedAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadDataCoroutine)) {
            return false;
        }
        LoadDataCoroutine other = (LoadDataCoroutine) obj;
        return Intrinsics.areEqual(this.term, other.term) && this.useCount == other.useCount
                && this.lastUsedAt == other.lastUsedAt;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.lastUsedAt) + (Integer.hashCode(this.useCount) + this.term.hashCode() * 31) * 31;
    }

    @Override
    public final String toString() {
        return "LoadDataCoroutine(term=" + this.term + ", useCount=" + this.useCount + ", lastUsedAt=" + this.lastUsedAt + ")";
    }
}
