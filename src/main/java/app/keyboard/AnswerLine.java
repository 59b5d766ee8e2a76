/*
 * Immutable description of one displayed answer line: its text, size in sp, colour int, bold flag
 * and height. Equality, hashing and toString also carry a fixed alpha of 1.0, which has no field.
 */
package app.keyboard;

public class AnswerLine {
   public final String text;
   public final float sizeSp;
   public final int color;
   public final boolean bold;
   public final float height;

   public AnswerLine(final String text, final float sizeSp, final int color, final boolean bold, final float height) {
      this.text = text;
      this.sizeSp = sizeSp;
      this.color = color;
      this.bold = bold;
      this.height = height;
   }

   @Override
   public final boolean equals(final Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof AnswerLine)) {
         return false;
      }
      AnswerLine line = (AnswerLine)other;
      String otherText = line.text;
      if (!this.text.equals(otherText)) {
         return false;
      }
      // Float.compare is used instead of == so that NaN equals NaN and 0.0 differs from -0.0,
      // which keeps equals consistent with Float.hashCode.
      if (Float.compare(this.sizeSp, line.sizeSp) != 0) {
         return false;
      }
      if (this.color != line.color) {
         return false;
      }
      if (this.bold != line.bold) {
         return false;
      }
      // Alpha is always 1.0
      if (Float.compare(1.0F, 1.0F) != 0) {
         return false;
      }
      return Float.compare(this.height, line.height) == 0;
   }

   @Override
   public final int hashCode() {
      int textHash = this.text.hashCode() * 31;
      int sizeHash = (Float.hashCode(this.sizeSp) + textHash) * 31;
      int combined = ((Integer.hashCode(this.color) + sizeHash) * 31 + Boolean.hashCode(this.bold)) * 31;
      // The alpha term is a constant, so it shifts every hash by the same amount and never tells
      // two lines apart.
      int alphaHash = (Float.hashCode(1.0F) + combined) * 31;
      return Float.hashCode(this.height) + alphaHash;
   }

   @Override
   public final String toString() {
      // The printed alpha=1.0 is literal text and not read from any field.
      return "AnswerLine(text=" + this.text + ", sizeSp=" + this.sizeSp + ", color=" + this.color + ", bold=" + this.bold + ", alpha=1.0, height=" + this.height
            + ")";
   }
}
