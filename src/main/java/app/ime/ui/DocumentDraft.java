/*
 * Holds an editable snapshot of a document's fields during editing. title and content can change,
 * the other fields are fixed at construction, and dirty starts false. equals, hashCode and
 * toString cover every field, dirty included, giving data-class value semantics.
 */
package app.ime.ui;

import app.customer.Document;

public final class DocumentDraft {
    /**
     * May be null, since equals compares it with Objects.equals. folder, title, content and
     * expires are compared with .equals on this side, so they must be non-null.
     */
    public final Document original;
    public final String folder;
    public String title;
    public String content;
    public final boolean isPublic;
    public final boolean published;
    public final String expires;
    /**
     * dirty is part of equality, so the same draft before and after being marked dirty compares
     * unequal.
     */
    public boolean dirty;

    public DocumentDraft(Document document, String str, String str2, String str3, boolean z, boolean z2, String str4) {
        this.original = document;
        this.folder = str;
        this.title = str2;
        this.content = str3;
        this.isPublic = z;
        this.published = z2;
        this.expires = str4;
        this.dirty = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DocumentDraft)) {
            return false;
        }
        DocumentDraft documentDraft = (DocumentDraft) obj;
        if (!java.util.Objects.equals(this.original, documentDraft.original) || !this.folder.equals(documentDraft.folder) || !this.title.equals(documentDraft.title) || !this.content.equals(documentDraft.content) || this.isPublic != documentDraft.isPublic || this.published != documentDraft.published || !this.expires.equals(documentDraft.expires) || this.dirty != documentDraft.dirty) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Document document = this.original;
        // Objects.hash of the other seven fields is multiplied by 31, and dirty's hash is added.
        // title, content and dirty are mutable, so changing them while the draft is a hash key
        // breaks lookup.
        return Boolean.hashCode(this.dirty) + 31 * java.util.Objects.hash(document, this.folder, this.title, this.content, this.isPublic, this.published, this.expires);
    }

    @Override
    public final String toString() {
        String str = this.title;
        String str2 = this.content;
        boolean z = this.dirty;
        StringBuilder sb = new StringBuilder("DocumentDraft(original=");
        sb.append(this.original);
        sb.append(", folder=");
        sb.append(this.folder);
        sb.append(", title=");
        sb.append(str);
        sb.append(", content=");
        sb.append(str2);
        sb.append(", public=");
        sb.append(this.isPublic);
        sb.append(", published=");
        sb.append(this.published);
        sb.append(", expires=");
        sb.append(this.expires);
        sb.append(", dirty=");
        sb.append(z);
        sb.append(")");
        return sb.toString();
    }
}
