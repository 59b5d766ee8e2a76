/*
 * Immutable value holder for one guide button, made of a label, an action to run and a filled
 * flag. equals, hashCode and toString are built from all three fields, so two buttons are equal
 * only when label, action and flag all match.
 */
package app.keyboard;
import kotlin.jvm.functions.Function0;

public final class AiGuideButton {
   public final String label;
   public final Function0 action;
   public final boolean filled;

   public AiGuideButton(final Function0 action, final String label, final boolean filled) {
      super();
      this.label = label;
      this.action = action;
      this.filled = filled;
   }

   @Override
   public final boolean equals(final Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AiGuideButton)) {
         return false;
      } else {
         AiGuideButton button = (AiGuideButton)other;
         String otherLabel = button.label;
         // label and action are compared with their own equals, so both must be non-null; a null
         // label or action here throws instead of returning false.
         if (!this.label.equals(otherLabel)) {
            return false;
         } else if (!this.action.equals(button.action)) {
            return false;
         } else {
            return this.filled == button.filled;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Folds the fields as (label hash * 31 + action hash) * 31 + flag hash, the same fields
      // equals compares.
      return Boolean.hashCode(this.filled) + (this.action.hashCode() + this.label.hashCode() * 31) * 31;
   }

   @Override
   public final String toString() {
      return "AiGuideButton(label=" + this.label + ", action=" + this.action + ", filled=" + this.filled + ")";
   }
}
