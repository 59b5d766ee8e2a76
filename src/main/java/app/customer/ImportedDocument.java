/*
 * Immutable pair of a document's name and its extracted text. Equality and hashing use both
 * fields.
 */
package app.customer;

import java.util.Objects;

public final class ImportedDocument {
    public final String name, text;
    public ImportedDocument(String name, String text) { this.name = name; this.text = text; }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImportedDocument)) {
            return false;
        }
        ImportedDocument other = (ImportedDocument) o;
        if (!Objects.equals(name, other.name)) {
            return false;
        }
        if (!Objects.equals(text, other.text)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is name.hashCode() * 31 + text.hashCode(), consistent with equals.
        int hash = name.hashCode() * 31;
        return text.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "ImportedDocument(name=" + name + ", text=" + text + ")";
    }
}
