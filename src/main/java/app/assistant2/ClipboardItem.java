/*
 * Immutable value for one clipboard history row, compared field by field so that two items are
 * equal only when id, content and createdAt all match, with a hash and string form built from
 * those same three fields.
 */
package app.assistant2;

import kotlin.jvm.internal.Intrinsics;

/**
 * One clipboard_history row. An id of 0 lets the insert statement assign a new id.
 */
public final class ClipboardItem {
    public final long id;
    public final String content;
    public final long createdAt;

    public ClipboardItem(long id, String content, long createdAt) {
        // Content must be non-null and throws here otherwise, which lets equals and hashCode call
        // content methods without a null check.
        Intrinsics.checkNotNullParameter(content, "content");
        this.id = id;
        this.content = content;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClipboardItem)) {
            return false;
        }
        ClipboardItem other = (ClipboardItem) obj;
        return this.id == other.id && Intrinsics.areEqual(this.content, other.content) && this.createdAt == other.createdAt;
    }

    @Override
    public final int hashCode() {
        // Chains the fields with 31 as the multiplier, in the order id, content, createdAt; for
        // example, id 1 and createdAt 2 give (contentHash + 31) * 31 + 2, with int overflow
        // wrapping.
        return Long.hashCode(this.createdAt) + (this.content.hashCode() + Long.hashCode(this.id) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "ClipboardItem(id=" + this.id + ", content=" + this.content + ", createdAt=" + this.createdAt + ")";
    }
}
