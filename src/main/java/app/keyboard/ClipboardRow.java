/*
 * Pairs one clipboard item with the rectangle it occupies on screen, as a value type. The entry is
 * required; the box may be null.
 */
package app.keyboard;

import android.graphics.RectF;

import app.assistant2.ClipboardItem;
import kotlin.jvm.internal.Intrinsics;

public final class ClipboardRow {
   public final ClipboardItem entry;
   public final RectF box;

   public ClipboardRow(final ClipboardItem entry, final RectF box) {
      super();
      // A null entry throws here, so entry.hashCode() below never sees null.
      Intrinsics.checkNotNullParameter(entry, "entry");
      this.entry = entry;
      this.box = box;
   }

   @Override
   public final boolean equals(final Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ClipboardRow)) {
         return false;
      } else {
         ClipboardRow row = (ClipboardRow)other;
         ClipboardItem otherEntry = row.entry;
         // Intrinsics.areEqual is null-safe, so two rows with null boxes still compare equal when
         // their entries match.
         if (!Intrinsics.areEqual(this.entry, otherEntry)) {
            return false;
         } else if (!Intrinsics.areEqual(this.box, row.box)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Equals box hash + entry hash * 31; a null box hashes to 0.
      return (this.box == null ? 0 : this.box.hashCode()) + this.entry.hashCode() * 31;
   }

   @Override
   public final String toString() {
      return "ClipboardRow(entry=" + this.entry + ", box=" + this.box + ")";
   }
}
