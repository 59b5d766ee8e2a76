/*
 * Immutable titled text snippet. render formats it as one labeled line, and equality covers both
 * title and text.
 */
package app.customer;

import java.util.Objects;

public final class Passage {
    public final String title; public final String text;

    public Passage(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public final String render() {
        // For title "价格" and text "x" this gives "[价格] x\n"; the trailing newline lets rendered
        // passages be concatenated one per line.
        return "[" + this.title + "] " + this.text + "\n";
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Passage)) {
            return false;
        }
        Passage other = (Passage) o;
        if (!Objects.equals(title, other.title)) {
            return false;
        }
        if (!Objects.equals(text, other.text)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = title.hashCode() * 31;
        return text.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "Passage(title=" + title + ", text=" + text + ")";
    }
}
