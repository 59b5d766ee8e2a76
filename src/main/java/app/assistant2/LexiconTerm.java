/*
 * Immutable pair of a non-null term and hint with value equality over both.
 */
package app.assistant2;

import kotlin.jvm.internal.Intrinsics;

/**
 * A lexicon term with its hint.
 */
public final class LexiconTerm {
  public final String term;

  public final String hint;

  public LexiconTerm(final String term, final String hint) {
    Intrinsics.checkNotNullParameter(term, "term");
    Intrinsics.checkNotNullParameter(hint, "hint");
    this.term = term;
    this.hint = hint;
  }

  @Override
  public final boolean equals(final Object o) {
    if (this == o) {
      return true;
    } else if (!(o instanceof LexiconTerm)) {
      return false;
    } else {
      LexiconTerm other = (LexiconTerm)o;
      // Term is compared first, and hint only when the terms match.
      if (!Intrinsics.areEqual(this.term, other.term)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.hint, other.hint);
      }
    }
  }

  @Override
  public final int hashCode() {
    // Term hash times 31 plus hint hash, e.g. term "a" (97) and hint "b" (98) give 97 * 31 + 98 =
    // 3105.
    return this.hint.hashCode() + this.term.hashCode() * 31;
  }

  @Override
  public final String toString() {
    return "LexiconTerm(term=" + this.term + ", hint=" + this.hint + ")";
  }
}
