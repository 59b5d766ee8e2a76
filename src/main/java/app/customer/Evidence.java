/*
 * Immutable value holding an evidence scope label, a title, an optional text and a kind, with
 * equality over all four fields. Scope, title and kind are null-checked at construction; text may
 * be null, and hashCode counts a null text as 0. The three-argument constructor fills in
 * KNOWLEDGE, which is how SalesRepository.findEvidence builds its excerpts.
 */
package app.customer;

import kotlin.jvm.internal.Intrinsics;

public final class Evidence {
    public final EvidenceKind kind;
    public final String scope;
    public final String text;
    public final String title;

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
        return Intrinsics.areEqual(this.scope, evidence.scope) && Intrinsics.areEqual(this.title, evidence.title) && Intrinsics.areEqual(this.text, evidence.text) && this.kind == evidence.kind;
    }

    public final int hashCode() {
        // Folds the fields as ((scope*31 + title)*31 + text)*31 + kind, so objects equal under
        // equals hash alike.
        return this.kind.hashCode() + ((this.scope.hashCode() * 31 + this.title.hashCode()) * 31 + (this.text == null ? 0 : this.text.hashCode())) * 31;
    }

    public final String toString() {
        return "Evidence(scope=" + this.scope + ", title=" + this.title + ", text=" + this.text + ", kind=" + this.kind + ')';
    }

    public Evidence(String str, String str2, String str3, EvidenceKind evidenceKind) {
        Intrinsics.checkNotNullParameter(str, "scope");
        Intrinsics.checkNotNullParameter(str2, "title");
        Intrinsics.checkNotNullParameter(evidenceKind, "kind");
        this.scope = str;
        this.title = str2;
        this.text = str3;
        this.kind = evidenceKind;
    }
}
