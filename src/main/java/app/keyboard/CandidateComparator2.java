/*
 * A single Comparator whose ordering is picked by kind, using delegate as its helper where one is
 * needed. Kinds 0, 2 and 4 refine an IndexedComparator, kinds 6 and 8 refine an ItemComparator,
 * and kinds 1, 5 and 7 refine another CandidateComparator2; each breaks the delegate's ties with a
 * field of the items. Kind 3 ranks by learned weight and any other kind orders int arrays.
 * Chaining instances through delegate builds multi-key sorts, and delegate must have the type its
 * kind casts to, or compare throws ClassCastException.
 */
package app.keyboard;

import app.api.ItemComparator;
import app.assistant.AssistantUtils;
import app.assistant2.LexiconTerm;
import app.assistant2.PinyinLearning;
import app.ime.ui.IndexedComparator;
import java.util.Comparator;
import java.util.Map;

public final class CandidateComparator2 implements Comparator {
    /**
     * Selects the ordering branch in compare; the no-argument constructor sets 9, which falls into
     * the int-array default.
     */
    public final int kind;
    /**
     * Cast per kind to IndexedComparator, CandidateComparator2, PinyinEngine or ItemComparator;
     * the default branch never reads it, so it may stay null there.
     */
    public Object delegate;

    public CandidateComparator2() {
        this.kind = 9;
    }

    public CandidateComparator2(int i, Object obj) {
        this.kind = i;
        this.delegate = obj;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int compare;
        int i = this.kind;
        Object obj3 = this.delegate;
        int i2 = -1;
        switch (i) {
            case 0:
                compare = ((IndexedComparator) obj3).compare(obj, obj2);
                if (compare == 0) {
                    // On a delegate tie, the strings are compared by length with the arguments in
                    // call order.
                    return AssistantUtils.compareNullable(Integer.valueOf(((String) obj).length()), Integer.valueOf(((String) obj2).length()));
                }
                return compare;
            case 1:
                compare = ((CandidateComparator2) obj3).compare(obj, obj2);
                if (compare == 0) {
                    return AssistantUtils.compareNullable((String) obj, (String) obj2);
                }
                return compare;
            case 2:
                compare = ((IndexedComparator) obj3).compare(obj, obj2);
                if (compare == 0) {
                    LanguageTable languageTable = LanguageTable.INSTANCE;
                    // Ties are broken on LanguageTable.sortKey of each f, with obj2 passed first,
                    // which reverses the order compared with cases 0 and 1.
                    return AssistantUtils.compareNullable(LanguageTable.sortKey((String) ((m1.c_2) obj2).f), LanguageTable.sortKey((String) ((m1.c_2) obj).f));
                }
                return compare;
            case 3:
                OverlayEntry overlayEntry = (OverlayEntry) obj2;
                int i4 = overlayEntry.weight;
                PinyinEngine pinyinEngine = (PinyinEngine) obj3;
                PinyinLearning pinyinLearning = (PinyinLearning) ((Map) pinyinEngine.learnings).get(overlayEntry.text);
                // Score is weight plus (int)(ln(useCount + 1) × 250000) when the engine has a
                // learning for the text, else weight alone; e.g. weight 100 with useCount 1 gives
                // 100 + 173286 = 173386. obj2's score is passed first, so higher scores sort
                // first.
                Integer valueOf = (pinyinLearning != null ? (int) (Math.log(pinyinLearning.useCount + 1) * 250000) : 0) + i4;
                OverlayEntry overlayEntry2 = (OverlayEntry) obj;
                int i7 = overlayEntry2.weight;
                PinyinLearning pinyinLearning2 = (PinyinLearning) ((Map) pinyinEngine.learnings).get(overlayEntry2.text);
                return AssistantUtils.compareNullable(valueOf, (pinyinLearning2 != null ? (int) (Math.log(pinyinLearning2.useCount + 1) * 250000) : 0) + i7);
            case 4:
                compare = ((IndexedComparator) obj3).compare(obj, obj2);
                if (compare == 0) {
                    // Ties are broken by score with obj2 first, putting the higher score ahead.
                    return AssistantUtils.compareNullable(Double.valueOf(((PinyinCandidate) obj2).score), Double.valueOf(((PinyinCandidate) obj).score));
                }
                return compare;
            case 5:
                compare = ((CandidateComparator2) obj3).compare(obj, obj2);
                if (compare == 0) {
                    return AssistantUtils.compareNullable(((LexiconTerm) obj).term, ((LexiconTerm) obj2).term);
                }
                return compare;
            case 6:
                compare = ((ItemComparator) obj3).compare(obj, obj2);
                if (compare == 0) {
                    // Longer terms win ties, since obj2's length is passed first.
                    return AssistantUtils.compareNullable(Integer.valueOf(((LexiconTerm) obj2).term.length()), Integer.valueOf(((LexiconTerm) obj).term.length()));
                }
                return compare;
            case 7:
                compare = ((CandidateComparator2) obj3).compare(obj, obj2);
                if (compare == 0) {
                    return AssistantUtils.compareNullable(((LexiconTerm) obj).term, ((LexiconTerm) obj2).term);
                }
                return compare;
            case 8:
                compare = ((ItemComparator) obj3).compare(obj, obj2);
                if (compare == 0) {
                    return AssistantUtils.compareNullable(Integer.valueOf(((LexiconTerm) obj2).term.length()), Integer.valueOf(((LexiconTerm) obj).term.length()));
                }
                return compare;
            default:
                // Lexicographic order on elements 0 then 1, returning -1, 0 or 1; e.g. [2,5]
                // against [2,7] gives -1. When the first elements are equal, both arrays need at
                // least two elements.
                int[] iArr = (int[]) obj;
                int[] iArr2 = (int[]) obj2;
                int i5 = iArr[0];
                int i6 = iArr2[0];
                if (i5 >= i6) {
                    if (i5 > i6) {
                        return 1;
                    }
                    int i8 = iArr[1];
                    int i9 = iArr2[1];
                    if (i8 >= i9) {
                        if (i8 > i9) {
                            return 1;
                        }
                        return 0;
                    }
                }
                return i2;
        }
    }
}
