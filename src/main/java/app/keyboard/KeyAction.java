/*
 * Maps a numeric kind to one key action on a KeyboardView. Some kinds forward to an input-service
 * call, others flip view flags and call invalidate, and two move itemPage. Several kinds behave
 * identically: 0 and 16, 1 and 17, 8 and 21, 10 and 22, 13 and 24, 14 and 25, 12 and 19, 11 and
 * 23, and also 4, 9 and any kind above 28, which all call backspace.
 */
package app.keyboard;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class KeyAction implements Function0 {
    public final int kind;
    public final KeyboardView view;

    public KeyAction(KeyboardView keyboardView, int i) {
        this.kind = i;
        this.view = keyboardView;
    }

    @Override // app.action.ActionSupplier
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.view.inputService.switchInputMethod();
                return Unit.INSTANCE;
            case 1:
                this.view.inputService.toggleDictation();
                return Unit.INSTANCE;
            case 2:
                KeyboardView keyboardView = this.view;
                keyboardView.isHighlighted = false;
                // Kind 2 clears the highlight and marks the view expanded, then redraws.
                keyboardView.expanded = true;
                keyboardView.invalidate();
                return Unit.INSTANCE;
            case 3:
                KeyboardView keyboardView2 = this.view;
                // Kind 3 sets the highlight and clears hasLetters and hasCandidateSelection, then
                // notifies the service and redraws last.
                keyboardView2.isHighlighted = true;
                keyboardView2.hasLetters = false;
                keyboardView2.hasCandidateSelection = false;
                keyboardView2.inputService.punctuationKeyTapped();
                keyboardView2.invalidate();
                return Unit.INSTANCE;
            case 4:
                this.view.inputService.backspace();
                return Unit.INSTANCE;
            case 5:
                KeyboardView keyboardView3 = this.view;
                keyboardView3.isHighlighted = false;
                // Kind 5 clears the highlight and switches the view language to CHINESE, passing
                // false.
                keyboardView3.setInputLanguage(InputLanguage.CHINESE, false);
                return Unit.INSTANCE;
            case 6:
                KeyboardView keyboardView4 = this.view;
                keyboardView4.isHighlighted = false;
                keyboardView4.hasCandidateSelection = false;
                keyboardView4.hasLetters = false;
                // Kind 6 clears the other three flags and flips isLocked, so pressing it twice
                // restores the previous lock state.
                keyboardView4.isLocked = !keyboardView4.isLocked;
                keyboardView4.invalidate();
                return Unit.INSTANCE;
            case 7:
                KeyboardView keyboardView5 = this.view;
                keyboardView5.isHighlighted = false;
                // Kind 7 clears the highlight and selects ENGLISH mode through the service; unlike
                // kind 20, it leaves expanded unchanged.
                keyboardView5.inputService.selectMode(InputMode.ENGLISH);
                return Unit.INSTANCE;
            case 8:
                this.view.inputService.newline();
                return Unit.INSTANCE;
            case 9:
                this.view.inputService.backspace();
                return Unit.INSTANCE;
            case 10:
                this.view.inputService.enter();
                return Unit.INSTANCE;
            case 11:
                KeyboardView keyboardView6 = this.view;
                keyboardView6.isHighlighted = false;
                // Kinds 11 and 23 clear the highlight, show the candidate selection and hide the
                // letters.
                keyboardView6.hasCandidateSelection = true;
                keyboardView6.hasLetters = false;
                keyboardView6.invalidate();
                return Unit.INSTANCE;
            case 12:
                KeyboardView keyboardView7 = this.view;
                keyboardView7.isHighlighted = false;
                keyboardView7.inputService.pasteFromClipboard();
                return Unit.INSTANCE;
            case 13:
                this.view.inputService.startDictation();
                return Unit.INSTANCE;
            case 14:
                this.view.inputService.finishDictation();
                return Unit.INSTANCE;
            case 15:
                // Kind 15 presses space through pressTextSpace with true.
                this.view.inputService.pressTextSpace(true);
                return Unit.INSTANCE;
            case 16:
                this.view.inputService.switchInputMethod();
                return Unit.INSTANCE;
            case 17:
                this.view.inputService.toggleDictation();
                return Unit.INSTANCE;
            case 18:
                KeyboardView keyboardView8 = this.view;
                keyboardView8.isHighlighted = false;
                // Kind 18 matches kind 5 but switches to NUMBER.
                keyboardView8.setInputLanguage(InputLanguage.NUMBER, false);
                return Unit.INSTANCE;
            case 19:
                KeyboardView keyboardView9 = this.view;
                keyboardView9.isHighlighted = false;
                keyboardView9.inputService.pasteFromClipboard();
                return Unit.INSTANCE;
            case 20:
                KeyboardView keyboardView10 = this.view;
                // Kind 20 does what kind 7 does and also clears expanded, undoing kind 2's
                // expansion.
                keyboardView10.expanded = false;
                keyboardView10.isHighlighted = false;
                keyboardView10.inputService.selectMode(InputMode.ENGLISH);
                return Unit.INSTANCE;
            case 21:
                this.view.inputService.newline();
                return Unit.INSTANCE;
            case 22:
                this.view.inputService.enter();
                return Unit.INSTANCE;
            case 23:
                KeyboardView keyboardView11 = this.view;
                keyboardView11.isHighlighted = false;
                keyboardView11.hasCandidateSelection = true;
                keyboardView11.hasLetters = false;
                keyboardView11.invalidate();
                return Unit.INSTANCE;
            case 24:
                this.view.inputService.startDictation();
                return Unit.INSTANCE;
            case 25:
                this.view.inputService.finishDictation();
                return Unit.INSTANCE;
            case 26:
                // Kinds 26 and 27 step itemPage by one with no bounds check here; e.g. from page
                // 0, kind 26 leaves it at -1.
                this.view.itemPage--;
                this.view.invalidate();
                return Unit.INSTANCE;
            case 27:
                this.view.itemPage++;
                this.view.invalidate();
                return Unit.INSTANCE;
            case 28:
                KeyboardView keyboardView12 = this.view;
                // Kind 28 only hides the candidate selection, leaving the other flags as they are.
                keyboardView12.hasCandidateSelection = false;
                keyboardView12.invalidate();
                return Unit.INSTANCE;
            default:
                // Kind 29 and any other unlisted value fall through to backspace.
                this.view.inputService.backspace();
                return Unit.INSTANCE;
        }
    }
}
