package app.keyboard;

public final class OverlayEntry {
    public final String text;
    public final String code;
    public final int weight;

    /**
     * Arguments come in the order weight, text, code, while toString prints text, code, weight.
     */
    public OverlayEntry(int weight, String text, String code) {
        B1.j_2.e("text", text);
        this.text = text;
        this.code = code;
        this.weight = weight;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OverlayEntry)) {
            return false;
        }
        OverlayEntry overlayEntry = (OverlayEntry) other;
        // Equality covers all three fields, and hashCode combines the same three.
        return B1.j_2.a(this.text, overlayEntry.text) && B1.j_2.a(this.code, overlayEntry.code) && this.weight == overlayEntry.weight;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.weight) + B1.i.f(this.text.hashCode() * 31, 31, this.code);
    }

    @Override
    public final String toString() {
        return B1.i.q(new StringBuilder("OverlayEntry(text=").append(this.text).append(", code=").append(this.code).append(", weight="), this.weight, ")");
    }
}
