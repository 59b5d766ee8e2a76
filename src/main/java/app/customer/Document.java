/*
 * Holds one knowledge document as an immutable value; copy rebuilds it with chosen leading fields
 * replaced, and equals, hashCode and toString all cover the same seven fields.
 */
package app.customer;

import java.util.Objects;

/** A knowledge document as stored by SalesRepository (JSON keys = field names). */
public final class Document {
    public final String id, product, title, content; public final boolean isPublic, published; public final String expires;

    public Document(String id, String product, String title, String content, boolean isPublic, boolean published, String expires) {
        this.id = id; this.product = product; this.title = title; this.content = content; this.isPublic = isPublic; this.published = published; this.expires = expires;
    }

    /**
     * Bit i of mask (id = bit 0, product = bit 1, title = bit 2, ...) keeps the original's value.
     * 125 replaces the product, 120 id, product and title, 123 the title.
     */
    public static Document copy(Document d, String id, String product, String title, int mask) {
        // Only bits 0 to 2 are tested; content, isPublic, published and expires always come from
        // d, and any higher bits in the mask have no effect.
        return new Document((mask & 1) != 0 ? d.id : id, (mask & 2) != 0 ? d.product : product, (mask & 4) != 0 ? d.title : title, d.content, d.isPublic, d.published, d.expires);
    }

    public static Document copy$default(Document d, String id, String product, String title, int mask) {
        // Forwards to copy unchanged.
        return copy(d, id, product, title, mask);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Document)) return false;
        Document other = (Document) o;
        // Strings are compared by content and the flags by value, over the same seven fields
        // hashCode uses.
        return id.equals(other.id) && product.equals(other.product) && title.equals(other.title) && content.equals(other.content)
                && isPublic == other.isPublic && published == other.published && expires.equals(other.expires);
    }

    @Override
    public final int hashCode() {
        // Hashes all seven fields in declaration order, so equal documents give equal hashes.
        return Objects.hash(id, product, title, content, isPublic, published, expires);
    }

    @Override
    public final String toString() {
        // Prints every field as name=value in declaration order.
        return "Document(id=" + id + ", product=" + product + ", title=" + title + ", content=" + content + ", isPublic=" + isPublic
                + ", published=" + published + ", expires=" + expires + ")";
    }
}
