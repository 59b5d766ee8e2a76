/*
 * Value pair of start and end offsets, compared and hashed by both fields; the constructor does
 * not check which is larger.
 */
package app.keyboard;

public final class TextRange {
    public final int end;

    public final int start;

    public TextRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextRange)) {
            return false;
        }
        TextRange textRange = (TextRange) other;
        return this.start == textRange.start && this.end == textRange.end;
    }

    @Override
    public final int hashCode() {
        // Example: start 2, end 5 gives 2*31+5 = 67.
        return Integer.hashCode(this.end) + (Integer.hashCode(this.start) * 31);
    }

    @Override
    public final String toString() {
        return "Range(start=" + this.start + ", end=" + this.end + ")";
    }
}
