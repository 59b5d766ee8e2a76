/*
 * Callback run with a chosen candidate: kind 0 sends a PinyinCandidate's text to
 * chooseEnglishCandidate, and any other kind finds the matching PredictionCandidate in the view's
 * candidates2 list and passes it to choosePrediction. Both branches return Unit.
 */
package app.keyboard;

import kotlin.jvm.functions.Function1;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class CandidateSelectHandler implements Function1 {
    public final int kind;
    public final KeyboardView view;

    public CandidateSelectHandler(KeyboardView keyboardView, int i) {
        this.kind = i;
        this.view = keyboardView;
    }

    @Override // app.action.CandidateListener
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter((PinyinCandidate) obj, "it");
                this.view.inputService.chooseEnglishCandidate(((PinyinCandidate) obj).text);
                return Unit.INSTANCE;
            default:
                PinyinCandidate pinyinCandidate = (PinyinCandidate) obj;
                Intrinsics.checkNotNullParameter(pinyinCandidate, "visible");
                KeyboardView keyboardView = this.view;
                // A linear scan finds the first prediction whose text equals the shown candidate's
                // text. With duplicates the earliest one wins; with no match obj ends up null and
                // nothing is chosen.
                Iterator it = keyboardView.candidates2.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it.next();
                    if (Intrinsics.areEqual(((PredictionCandidate) obj).text, pinyinCandidate.text)) {
                        break;
                    }
                }
                PredictionCandidate predictionCandidate = (PredictionCandidate) obj;
                if (predictionCandidate != null) {
                    keyboardView.inputService.choosePrediction(predictionCandidate);
                }
                return Unit.INSTANCE;
        }
    }
}
