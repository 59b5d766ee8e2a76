package app.customer;

/**
 * An excerpt shown as support for a reply. Equality and hash cover scope, title, text and kind.
 */
public final class Evidence {
    public final EvidenceKind kind;
    public final String scope;
    public final String text;
    public final String title;

    /**
     * The three-argument form always produces KNOWLEDGE evidence.
     */
    public Evidence(String str, String str2, String str3) {
        this(str, str2, str3, EvidenceKind.KNOWLEDGE);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Evidence)) {
            return false;
        }
        Evidence evidence = (Evidence) other;
        return B1.j_2.a(this.scope, evidence.scope) && B1.j_2.a(this.title, evidence.title) && B1.j_2.a(this.text, evidence.text) && this.kind == evidence.kind;
    }

    public final int hashCode() {
        return this.kind.hashCode() + B1.i.f(B1.i.f(this.scope.hashCode() * 31, 31, this.title), 31, this.text);
    }

    public final String toString() {
        return "Evidence(scope=" + this.scope + ", title=" + this.title + ", text=" + this.text + ", kind=" + this.kind + ')';
    }

    public Evidence(String str, String str2, String str3, EvidenceKind evidenceKind) {
        B1.j_2.e("scope", str);
        B1.j_2.e("title", str2);
        B1.j_2.e("kind", evidenceKind);
        this.scope = str;
        this.title = str2;
        this.text = str3;
        this.kind = evidenceKind;
    }
}
