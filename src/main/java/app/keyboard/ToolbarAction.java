/*
 * A no-argument action that runs one of 26 toolbar behaviours on a KeyboardView, picked by
 * actionId. Some cases change view fields and call invalidate to redraw. Others forward to the
 * view's inputService or to setInputLanguage. Any id outside 0 to 24 closes the keyboard.
 */
package app.keyboard;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToolbarAction implements Function0 {
   public final int actionId;
   public final KeyboardView keyboard;

   public ToolbarAction(final KeyboardView keyboard, final int actionId) {
      super();
      this.actionId = actionId;
      this.keyboard = keyboard;
   }

   @Override
   public final Object invoke() {
      switch (this.actionId) {
         case 0:
            // The guard stops lineCount at zero; at 0 the tap does nothing and no redraw is
            // requested.
            if (this.keyboard.lineCount > 0) {
               this.keyboard.lineCount = this.keyboard.lineCount - 1;
               this.keyboard.invalidate();
            }

            return Unit.INSTANCE;
         case 1:
            // Cases 1 and 3 both switch to English and differ only in the second argument, true
            // here and false there.
            this.keyboard.setInputLanguage(InputLanguage.ENGLISH, true);
            return Unit.INSTANCE;
         case 2:
            // Cases 2 and 10 do the same thing: they turn candidate selection on and letters off.
            this.keyboard.hasCandidateSelection = true;
            this.keyboard.hasLetters = false;
            this.keyboard.invalidate();
            return Unit.INSTANCE;
         case 3:
            this.keyboard.setInputLanguage(InputLanguage.ENGLISH, false);
            return Unit.INSTANCE;
         case 4:
            this.keyboard.inputService.startDictation();
            return Unit.INSTANCE;
         case 5:
            this.keyboard.inputService.finishDictation();
            return Unit.INSTANCE;
         case 6:
            this.keyboard.inputService.pressTextSpace(false);
            return Unit.INSTANCE;
         case 7:
            this.keyboard.inputService.newline();
            return Unit.INSTANCE;
         case 8:
            // Cases 8, 9 and 20 all send enter.
            this.keyboard.inputService.enter();
            return Unit.INSTANCE;
         case 9:
            this.keyboard.inputService.enter();
            return Unit.INSTANCE;
         case 10:
            this.keyboard.hasCandidateSelection = true;
            this.keyboard.hasLetters = false;
            this.keyboard.invalidate();
            return Unit.INSTANCE;
         case 11:
            if (this.keyboard.inputMode == InputMode.VOICE) {
               // Only in voice mode does this flip the Chinese flag and clear letters and
               // candidate selection. In every other mode it asks for text mode instead.
               this.keyboard.isChineseMode = this.keyboard.isChineseMode ^ true;
               this.keyboard.hasLetters = false;
               this.keyboard.hasCandidateSelection = false;
               this.keyboard.invalidate();
            } else {
               this.keyboard.inputService.selectMode(InputMode.TEXT);
            }

            return Unit.INSTANCE;
         case 12:
            this.keyboard.inputService.startDictation();
            return Unit.INSTANCE;
         case 13:
            this.keyboard.inputService.finishDictation();
            return Unit.INSTANCE;
         case 14:
            this.keyboard.inputService.newline();
            return Unit.INSTANCE;
         case 15:
            this.keyboard.inputService.dismissPredictions();
            return Unit.INSTANCE;
         case 16:
            // Flips the letters panel and always clears candidate selection, so the two are never
            // both turned on by this tap.
            this.keyboard.hasLetters = this.keyboard.hasLetters ^ true;
            this.keyboard.hasCandidateSelection = false;
            this.keyboard.invalidate();
            return Unit.INSTANCE;
         case 17:
            // English input receives a literal space character here, not the space-key handler of
            // case 6.
            this.keyboard.inputService.typeEnglish(" ");
            return Unit.INSTANCE;
         case 18:
            this.keyboard.inputService.backspace();
            return Unit.INSTANCE;
         case 19:
            this.keyboard.inputService.newline();
            return Unit.INSTANCE;
         case 20:
            this.keyboard.inputService.enter();
            return Unit.INSTANCE;
         case 21:
            // Clears the highlight and redraws; no service call is made.
            this.keyboard.isHighlighted = false;
            this.keyboard.invalidate();
            return Unit.INSTANCE;
         case 22:
            this.keyboard.inputService.dismissAnswer();
            return Unit.INSTANCE;
         case 23:
            this.keyboard.inputService.insertAnswer();
            return Unit.INSTANCE;
         case 24:
            this.keyboard.inputService.pasteRecentClipboard();
            return Unit.INSTANCE;
         default:
            // Reached for 25 and up and for negative ids.
            this.keyboard.inputService.closeKeyboard();
            return Unit.INSTANCE;
      }
   }
}
