/*
 * Deferred action that carries one string and, depending on kind, hands it to an input-service
 * method: typeEnglish for kinds 0, 1, 3 and 6, choosePinyinSpelling for 2, typePinyin for 4,
 * setPolishRelation for 5, and choosePunctuation for any other kind. Some kinds first clear a view
 * flag and request a redraw.
 */
package app.keyboard;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class CandidateTextAction implements Function0 {
    public final int kind;
    public final KeyboardView view;
    public final String text;

    public CandidateTextAction(KeyboardView keyboardView, String str, int i) {
        this.kind = i;
        this.view = keyboardView;
        this.text = str;
    }

    @Override // app.action.ActionSupplier
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                KeyboardView keyboardView = this.view;
                // The lock is released before typing, and invalidate then requests a redraw of the
                // unlocked state.
                keyboardView.isLocked = false;
                keyboardView.inputService.typeEnglish(this.text);
                keyboardView.invalidate();
                return Unit.INSTANCE;
            case 1:
                KeyboardView keyboardView2 = this.view;
                // Clears the highlight; unlike kinds 0 and the default, no invalidate call follows
                // here.
                keyboardView2.isHighlighted = false;
                keyboardView2.inputService.typeEnglish(this.text);
                return Unit.INSTANCE;
            case 2:
                this.view.inputService.choosePinyinSpelling(this.text);
                return Unit.INSTANCE;
            case 3:
                this.view.inputService.typeEnglish(this.text);
                return Unit.INSTANCE;
            case 4:
                KeyboardView keyboardView3 = this.view;
                keyboardView3.isHighlighted = false;
                keyboardView3.inputService.typePinyin(this.text);
                return Unit.INSTANCE;
            case 5:
                this.view.inputService.setPolishRelation(this.text);
                return Unit.INSTANCE;
            case 6:
                this.view.inputService.typeEnglish(this.text);
                return Unit.INSTANCE;
            default:
                // Any kind above 6 clears the highlight, inserts the punctuation, then redraws.
                KeyboardView keyboardView4 = this.view;
                keyboardView4.isHighlighted = false;
                keyboardView4.inputService.choosePunctuation(this.text);
                keyboardView4.invalidate();
                return Unit.INSTANCE;
        }
    }
}
