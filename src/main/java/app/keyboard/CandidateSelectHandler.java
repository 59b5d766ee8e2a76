package app.keyboard;

import app.action.CandidateListener;
import java.util.Iterator;
import kotlin.Unit;

/**
 * Handles a tapped candidate by kind. Kind 0 types the English candidate text, and any other kind
 * forwards the matching prediction.
 */
public final class CandidateSelectHandler implements CandidateListener {
    public final int kind;
    public final KeyboardView view;

    public CandidateSelectHandler(KeyboardView keyboardView, int i) {
        this.kind = i;
        this.view = keyboardView;
    }

    @Override // app.action.CandidateListener
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                B1.j_2.e("it", (PinyinCandidate) obj);
                this.view.inputService.chooseEnglishCandidate(((PinyinCandidate) obj).text);
                return Unit.INSTANCE;
            default:
                PinyinCandidate pinyinCandidate = (PinyinCandidate) obj;
                B1.j_2.e("visible", pinyinCandidate);
                KeyboardView keyboardView = this.view;
                // The first prediction in candidates2 with the same text wins. With no match, the
                // tap is ignored.
                Iterator it = keyboardView.candidates2.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it.next();
                    if (B1.j_2.a(((PredictionCandidate) obj).text, pinyinCandidate.text)) {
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
