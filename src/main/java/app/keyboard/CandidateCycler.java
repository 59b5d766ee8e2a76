/*
 * A no-argument action that pages a KeyboardView through a list, wrapping at both ends. step 0
 * moves back one page and any other step moves forward one, then the view is redrawn.
 */
package app.keyboard;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CandidateCycler implements Function0 {
   public final List items;
   public final KeyboardView keyboard;
   public final int step;

   public CandidateCycler(final KeyboardView keyboard, final List items, final int step) {
      super();
      this.step = step;
      this.keyboard = keyboard;
      this.items = items;
   }

   @Override
   public final Object invoke() {
      switch (this.step) {
         case 0:
            // Adding the size before subtracting keeps the value non-negative: with 5 items on
            // page 0 this gives (5 + 0 - 1) % 5 = 4. An empty list makes % divide by zero.
            this.keyboard.currentPage = (this.items.size() + this.keyboard.currentPage - 1) % this.items.size();
            this.keyboard.invalidate();
            return Unit.INSTANCE;
         default:
            // Forward wrap example: page 4 of 5 gives (4 + 1) % 5 = 0.
            this.keyboard.currentPage = (this.keyboard.currentPage + 1) % this.items.size();
            this.keyboard.invalidate();
            return Unit.INSTANCE;
      }
   }
}
